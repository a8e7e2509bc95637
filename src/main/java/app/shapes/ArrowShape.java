/*
 * Holds the two coordinate pairs and the drawing style of one shape, drawn as a line, rectangle,
 * ellipse or arrow according to kind, and renders it in two ways. paint draws on a Swing
 * Graphics2D after multiplying every coordinate by drawing.scale, while drawToCanvas draws into a
 * Pen sized to the shape and places it on an export Canvas whose y axis is flipped against the
 * canvas height. Both renderers collapse non-extended lines to horizontal or vertical, use
 * direction to choose the diagonal and the arrowhead end, and call computeArrowAngle for the two
 * barbs at 30 degrees either side of the shaft. The Drawing passed to the constructor supplies
 * scale, units, antialiasing and settings for every later call.
 */
package app.shapes;

import app.export.Bounds;
import app.export.graphics.Canvas;
import app.export.graphics.Composite;
import app.export.graphics.DrawContext;
import app.export.graphics.PaintContext;
import app.export.graphics.Pen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class ArrowShape
{
    /**
     * Set by drawToCanvas to a box of the shape's width and height at the pen origin; the
     * rectangle outline and fill read its size from here.
     */
    Bounds bounds;

    protected Element element;

    DrawContext painter;

    /**
     * For kinds 1 and 4 the end values are the second point; for kinds 2 and 3 both renderers read
     * endX and endY as width and height, not as a corner.
     */
    protected double startX = 0, startY = 0, endX = 150, endY = 20;
    protected double arrowSize = 20;
    /**
     * Alpha from 0 to 255, copied from the fill color's alpha; drawToCanvas applies it as a
     * composite only when it is below 255.
     */
    protected double opacity = 255;
    protected double zoom = 1.0;
    public Overlay overlay;
    /**
     * Kinds other than 1 to 4 draw nothing in paint, and drawToCanvas gives them a padded pen with
     * no path.
     */
    protected int kind = 1;          // kind of shape to use: 1 line, 2 rectangle, 3 ellipse, 4 arrow

    /**
     * 1 is solid, 2 to 6 pick the dash arrays below; createStroke returns null for any other
     * value.
     */
    protected int dashStyle = 1;      // dash style to use in drawing line

    /**
     * Unscaled width: paint multiplies it by drawing.scale through createStroke, drawToCanvas uses
     * it as it stands.
     */
    float lineWidth = 1.0f;
    /**
     * When false, lines and arrows are collapsed to vertical if endX is less than endY, otherwise
     * to horizontal; setEndX and setEndY recompute it.
     */
    boolean extended = true;
    /**
     * Values above 2 swap the vertical ends in paint; 1 and 4 put the arrowhead at the shaft's
     * second point, other values at its first point.
     */
    int direction = 1;
    int orientation, anchor, priority, index;

    //Internal State
    public boolean visible = false, locked = false, editing = false;
    public int flags = 0;
    Rectangle clipRect = null;
    int group = 0;
    public int layer = 0;
    protected Color lineColor = Color.black;
    protected Color selectionColor = Color.red;
    /**
     * Starts as the same black as lineColor, so rectangles and ellipses are filled black until a
     * fill is set; null turns filling off in both renderers.
     */
    protected Color fillColor = lineColor;

    protected View view;
    ArrowShape parent = null;
    protected Drawing drawing;
    Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * One-element arrays give equal dash and gap lengths; the four-element arrays alternate dash,
     * gap, dash, gap, and all of them are shared by BasicStroke and Pen.setLineDash.
     */
    static final float dashShort[] = {3.f};
    static final float dashMedium[] = {4.f};
    static final float dashLong[] = {5.f};
    static final float dashDotted[] = {6.f, 2.f, 2.f, 2.f};
    static final float dashSpaced[] = {10.f, 2.5f, 2.f, 2.5f};
    /**
     * About 57.2958, used to turn atan results into degrees and degrees back into radians for cos
     * and sin.
     */
    public static final double degreesPerRadian = 180.0 / Math.PI;
    public static final double epsilon = 1.0e-06;
    protected Settings settings;
    /**
     * One composite reused by every drawToCanvas call; its alpha is only updated when opacity is
     * below 255.
     */
    Composite composite = new Composite();

    /**
     * Reads drawing.settings at once, so drawing must be non-null; coordinates keep their defaults
     * of (0,0) to (150,20).
     */
    public ArrowShape(Drawing drawing, Element element)
    {
        this.drawing = drawing;
        this.element = element;
        this.settings = drawing.settings;
        kind = 1;
    }

    public ArrowShape(Drawing drawing, Element element, double startX, double startY, double endX, double endY)
    {
        this(drawing, element);
        setCoordinates(startX, startY, endX, endY);
        storeCoordinates(this.startX, this.startY, this.endX, this.endY);
    }

    /**
     * Unit types 1 and 2 both multiply by 71.9668106002, type 1 after dividing by 2.54: a type 1
     * value of 2.54 becomes about 71.97, a type 2 value of 1 also becomes about 71.97, and types 3
     * and above are stored unchanged.
     */
    protected void setCoordinates(double startX, double startY, double endX, double endY)
    {
        // unit types below 3 are scaled to points, type 1 being divided by 2.54 first
        if (drawing.units < 3)
        {
            if (drawing.units == 1)
            {
                this.startX = (startX / 2.54f) * 71.9668106002;
                this.startY = (startY / 2.54f) * 71.9668106002;
                this.endX = (endX / 2.54f) * 71.9668106002;
                this.endY = (endY / 2.54f) * 71.9668106002;
            } else
            {
                this.startX = startX * 71.9668106002;
                this.startY = startY * 71.9668106002;
                this.endX = endX * 71.9668106002;
                this.endY = endY * 71.9668106002;
            }
        } else
        {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }

    /**
     * Unlike the end setters, the start setters also pass the new values to drawing.updateBounds
     * and repaint view, which is dereferenced and so must be non-null here.
     */
    public void setStartX(double startX)
    {
        storeCoordinates(startX, this.startY, this.endX, this.endY);
        drawing.updateBounds(startX, this.startY, this.endX, this.endY);
        view.repaint();
    }

    public double getStartX()
    {
        return startX;
    }

    public void setStartY(double startY)
    {
        storeCoordinates(this.startX, startY, this.endX, this.endY);
        drawing.updateBounds(startX, startY, this.endX, this.endY);
        view.repaint();
    }

    public double getStartY()
    {
        return startY;
    }

    /**
     * The new value is rounded before the test: 1.4 rounds to 1 and clears extended, 1.5 rounds to
     * 2 and sets it, and any negative value clears it; setEndY overwrites the same flag, so the
     * last end setter called decides it.
     */
    public void setEndX(double endX)
    {
        if ((int) Math.round(endX) < 2) extended = false;
        else extended = true;
        storeCoordinates(this.startX, this.startY, endX, this.endY);
    }

    public double getEndX()
    {
        return endX;
    }

    public void setEndY(double endY)
    {
        if ((int) Math.round(endY) < 2) extended = false;
        else extended = true;
        storeCoordinates(this.startX, this.startY, this.endX, endY);
    }

    public double getEndY()
    {
        return endY;
    }

    public void setExtended(boolean extended)
    {
        this.extended = extended;
    }

    public boolean isExtended()
    {
        return this.extended;
    }

    public void setArrowSize(double arrowSize)
    {
        this.arrowSize = arrowSize;
    }

    public double getArrowSize()
    {
        return this.arrowSize;
    }

    public void setKind(int kind)
    {
        this.kind = kind;
    }

    public int getKind()
    {
        return this.kind;
    }


    public void reapplyCoordinates(double scalingFactor)
    {
        storeCoordinates(startX, startY, endX, endY);
    }

    public void setLineWidth(float lineWidth)
    {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    public void setDashStyle(int dashStyle)
    {
        this.dashStyle = dashStyle;
    }

    public int getDashStyle()
    {
        return dashStyle;
    }

    public void setSelectionColor(Color selectionColor)
    {
        this.selectionColor = selectionColor;
    }

    public Color getSelectionColor()
    {
        return this.selectionColor;
    }

    public void setLineColor(Color lineColor)
    {
        this.lineColor = lineColor;
    }

    public Color getLineColor()
    {
        return this.lineColor;
    }

    /**
     * A null color leaves opacity at its last value and disables filling, since both renderers
     * check fillColor for null.
     */
    public void setFillColor(Color fillColor)
    {
        if (fillColor != null)
        {
            opacity = fillColor.getAlpha();
        }
        this.fillColor = fillColor;
    }

    public Color getFillColor()
    {
        return fillColor;
    }

    /**
     * Stores the values as given, with no unit conversion and no bounds update or repaint.
     */
    public void storeCoordinates(double startX, double startY, double endX, double endY)
    {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public void setCoordinatesDirect(int startX, int startY, int endX, int endY)
    {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Divides screen positions by drawing.scale so paint's multiplication maps them back: with
     * scale 2, a position of 300 is stored as 150 and drawn at 300 again.
     */
    public void setCoordinatesScaled(int startX, int startY, int endX, int endY)
    {
        this.startX = startX / drawing.scale;
        this.startY = startY / drawing.scale;
        this.endX = endX / drawing.scale;
        this.endY = endY / drawing.scale;
    }

    /**
     * Ignores highlighted and selectionColor and draws exactly as paint does.
     */
    public void paintSelected(Graphics2D g, boolean highlighted)
    {
        paint(g);
    }

    /**
     * Returns the direction in degrees of the vector from start to end, plus offset, wrapped once
     * into 0 to 360; with y growing downward, 90 means the end is below the start. A zero-length
     * vector returns offset unchanged and unwrapped.
     */
    public static double computeArrowAngle(double startX, double startY, double endX, double endY, double offset)
    {
        double angle = 0.0, deltaX, deltaY;
        deltaX = endX - startX;
        deltaY = endY - startY;
        if ((deltaX == 0.0) && (deltaY == 0.0))
            return offset;
        // Exact comparisons against 0.0 pick the axis-aligned cases, so atan is only used when
        // both deltas are non-zero.
        if (deltaX == 0.0) //vertical
        {
            if (endY > startY)
                angle = 90.0;
            else
                angle = 270.0;
        }

        if (deltaY == 0.0) //horizontal
        {
            if (endX > startX)
                angle = 0.0;
            else
                angle = 180.0;
        }

        // atan gives values between -90 and 90; the quadrant fixes below map them to 0 to 360, for
        // example (-10, 10) gives -45 + 180 = 135 and (10, -10) gives -45 + 360 = 315.
        if ((deltaX != 0.0) && (deltaY != 0.0))
            angle = Math.atan(deltaY / deltaX) * degreesPerRadian;

        if ((deltaX < 0.0) && (deltaY < 0.0)) //upper left
            angle = angle + 180.0;
        if ((deltaX < 0.0) && (deltaY > 0.0)) //lower left
            angle = angle + 180.0;
        if ((deltaX > 0.0) && (deltaY < 0.0)) //upper right
            angle = angle + 360.0;

        // One wrap is enough for the plus or minus 30 offsets used here: 315 + 30 stays at 345,
        // while 0 - 30 becomes 330.
        angle = angle + offset;
        if (angle < 0.0)
            angle += 360.0;
        if (angle > 360.0)
            angle -= 360.0;
        return angle;
    }

    /**
     * Width is scaled like paint's coordinates, so lineWidth 1.5 at scale 2 gives 3. Style 1 uses
     * BasicStroke's default caps and joins, while dashed styles use butt caps and a miter limit of
     * 10.
     */
    BasicStroke createStroke()
    {
        BasicStroke stroke = null;
        float dashPhase = 0;
        float pen_w = (float) (lineWidth * drawing.scale);
        switch (dashStyle)
        {
            case 1:
                stroke = new BasicStroke(pen_w);
                break;
            case 2:
                stroke = new BasicStroke(pen_w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashShort, dashPhase);
                break;
            case 3:
                stroke = new BasicStroke(pen_w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashMedium, dashPhase);
                break;
            case 4:
                stroke = new BasicStroke(pen_w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashLong, dashPhase);
                break;
            case 5:
                stroke = new BasicStroke(pen_w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashDotted, dashPhase);
                break;
            case 6:
                stroke = new BasicStroke(pen_w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashSpaced, dashPhase);
                break;
        }
        return stroke;
    }

    /**
     * Builds the shape in pen-local coordinates with its origin at (0,0), then places the pen on
     * the canvas at a position whose y is measured from the bottom of size. For a rectangle with
     * size.height 800, startY 100 and endY 50, y is 800 - 100 - 50 = 650. Any exception is printed
     * to standard output and not rethrown.
     */
    public void drawToCanvas(PaintContext ps, Canvas g, Dimension size)
    {

        float pen_w = lineWidth;
        int phaseIndex = 0;

        try
        {
            if (fillColor == null && lineColor == null) return;

            // origin of the shape inside its own pen area
            float originX = 0, originY = 0;
            float x1 = 0, y1 = 0;
            x1 = (float) startX;
            y1 = (float) startY;
            float x = x1;
            float y = size.height - y1 - (float) endY;
            float w = (float) endX;
            float h = (float) endY;
            // For lines and arrows y becomes size.height minus the larger y value: with startY
            // 100, endY 40 and h 60, both branches give 700.
            if ((kind == 1) || (kind == 4))
            {
                w = (float) Math.abs(this.endX - this.startX);
                h = (float) Math.abs(this.endY - this.startY);
                y = size.height - y1 - h;
                if (this.endX < this.startX) x = (float) this.endX;
                if (this.endY < this.startY) y = size.height - (float) this.endY - h;
            }
            // Lines and arrows get 5 units of padding on each side so their stroke and barbs are
            // not cut at the pen edge; the padded pen is placed 5 units up and left at (r_x, r_y).
            float pad = 5f;
            float r_w = w + pad * 2;
            float r_h = h + pad * 2;
            float r_x = x - pad;
            float r_y = y - pad;
            // Inset applied at each end of an arrow shaft, scaled by drawing.scale, while pen_w
            // here stays unscaled.
            float offset = 10 * (float) drawing.scale;
            bounds = new Bounds(originX, originY, w, h);
            Pen rect_path;
            // lines and arrows get a padded area, rectangles and ellipses their exact size
            if (kind != 2 && kind != 3)
                rect_path = g.createPen(r_w, r_h);
            else
                rect_path = g.createPen(w, h);

            g.saveState();
            // The pen's fill color takes only red, green and blue, so transparency reaches the
            // canvas only through the composite: opacity 128 gives an alpha of about 0.502.
            if (fillColor != null && (kind == 2 || kind == 3))
            {
                if (opacity < 255)
                {
                    composite.setAlpha(((float) opacity / 255f));
                    rect_path.setComposite(composite);
                }
                rect_path.setFillColor(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue());
                if (kind == 2)
                {
                    // Insetting by half the pen width keeps the stroke inside the pen area: w 100
                    // with pen_w 2 gives a rectangle at 1 of width 98.
                    rect_path.rectangle(originX + pen_w / 2f, originY + pen_w / 2f, bounds.getWidth() - pen_w, bounds.getHeight() - pen_w);
                } else if (kind == 3)
                {
                    rect_path.ellipse(originX + pen_w / 2f, originY + pen_w / 2f, w - pen_w, h - pen_w);
                }
                rect_path.fill();
            }
            if (lineColor != null)
            {
                // Style 1 and unknown styles make no setLineDash call.
                switch (dashStyle)
                {
                    case 2:
                        rect_path.setLineDash(dashShort, phaseIndex);
                        break;
                    case 3:
                        rect_path.setLineDash(dashMedium, phaseIndex);
                        break;
                    case 4:
                        rect_path.setLineDash(dashLong, phaseIndex);
                        break;
                    case 5:
                        rect_path.setLineDash(dashDotted, phaseIndex);
                        break;
                    case 6:
                        rect_path.setLineDash(dashSpaced, phaseIndex);
                        break;
                    default:
                        break;
                }
                rect_path.setStrokeColor(lineColor);
                rect_path.setLineWidth(pen_w);
                switch (kind)
                {
                    case 2:
                        rect_path.rectangle(originX + pen_w / 2, originY + pen_w / 2, bounds.getWidth() - pen_w, bounds.getHeight() - pen_w);
                        rect_path.stroke();
                        break;
                    case 3:
                        rect_path.ellipse(originX + pen_w / 2, originY + pen_w / 2, w - pen_w, h - pen_w);
                        rect_path.stroke();
                        break;
                    case 1:
                    case 4:
                        // Compares the raw end values, not the shaft's deltas: endX 1 and endY 50
                        // zero w and give a vertical line.
                        if (!extended)
                        {
                            if (this.endX < this.endY) w = 0;
                            else h = 0;
                        }
                        // Shaft corners inside the padded pen: direction 2 or below runs from (5,
                        // h + 5) to (w + 5, 5), higher directions from (5, 5) to (w + 5, h + 5).
                        float Xp = originX + pad;
                        float Yp = originY + pad;
                        float w2 = w + pad;
                        float h2 = h + pad;
                        if (kind == 1)
                        {
                            if (direction <= 2)
                            {
                                rect_path.moveTo(Xp, h2);
                                rect_path.lineTo(w2, Yp);
                            } else
                            {
                                rect_path.moveTo(Xp, Yp);
                                rect_path.lineTo(w2, h2);
                            }
                            rect_path.stroke();
                        } else if (kind == 4)
                        {
                            // With offset 10, w 50 and h 60, directions 3 and 4 give a shaft from
                            // (15, 15) to (45, 55); other directions give (15, 55) to (45, 15).
                            if (direction == 3 || direction == 4)
                            {
                                Xp = Xp + offset;
                                Yp = Yp + offset;
                                w2 = w2 - offset;
                                h2 = h2 - offset;
                            } else
                            {
                                // the vertical ends are swapped for the other directions
                                float top = Yp;
                                Xp = Xp + offset;
                                Yp = h2 - offset;
                                w2 = w2 - offset;
                                h2 = top + offset;
                            }
                            // Repeats the collapse after the inset, because the inset moved both
                            // ends and zeroing w or h alone no longer lines them up.
                            if (!extended)
                            {
                                if (this.endX < this.endY) w2 = Xp;
                                else h2 = Yp;
                            }
                            rect_path.moveTo(Xp, Yp);
                            rect_path.lineTo(w2, h2);
                            rect_path.stroke();
                            // Barb length grows with line width: pen_w 2 gives barbs 10 units
                            // long.
                            float hSize = (pen_w * 5f);
                            double dirX, dirY, angle1, angle2;
                            // Directions 1 and 4 measure the angle from the shaft's second point
                            // back to its first and hang the barbs on (w2, h2); other directions
                            // measure forward and hang them on (Xp, Yp).
                            if (direction == 1 || direction == 4)
                            {
                                angle1 = computeArrowAngle(w2, h2, Xp, Yp, -30.0);
                                angle2 = computeArrowAngle(w2, h2, Xp, Yp, 30.0);
                            } else
                            {
                                angle1 = computeArrowAngle(Xp, Yp, w2, h2, -30.0);
                                angle2 = computeArrowAngle(Xp, Yp, w2, h2, 30.0);
                            }
                            dirX = Math.cos(angle1 / degreesPerRadian);
                            dirY = Math.sin(angle1 / degreesPerRadian);
                            // Only the free end of each barb is overwritten, so the second barb
                            // starts from the same anchor point as the first.
                            if (direction == 1 || direction == 4)
                            {
                                Xp = w2 + (float) (dirX * hSize);
                                Yp = h2 + (float) (dirY * hSize);
                            } else
                            {
                                w2 = Xp + (float) (dirX * hSize);
                                h2 = Yp + (float) (dirY * hSize);
                            }
                            rect_path.moveTo(Xp, Yp);
                            rect_path.lineTo(w2, h2);
                            rect_path.stroke();
                            dirX = Math.cos(angle2 / degreesPerRadian);
                            dirY = Math.sin(angle2 / degreesPerRadian);
                            if (direction == 1 || direction == 4)
                            {
                                Xp = w2 + (float) (dirX * hSize);
                                Yp = h2 + (float) (dirY * hSize);
                            } else
                            {
                                w2 = Xp + (float) (dirX * hSize);
                                h2 = Yp + (float) (dirY * hSize);
                            }
                            rect_path.moveTo(Xp, Yp);
                            rect_path.lineTo(w2, h2);
                            rect_path.stroke();
                        }
                        break;
                }//end switch
            }

            // Rectangles and ellipses are placed at their exact corner, lines and arrows at the
            // corner moved out by the padding.
            if (kind != 1 && kind != 4)
                g.addPen(rect_path, x, y);
            else
                g.addPen(rect_path, r_x, r_y);

            g.restoreState();
        } catch (Exception e)
        {
            System.out.println(e);
        }
    }

    /**
     * Draws in screen units by multiplying the stored coordinates by drawing.scale, and restores
     * the previous stroke and color before returning.
     */
    public void paint(Graphics g)
    {
        Rectangle2D.Double r2D = new Rectangle2D.Double();
        Line2D.Double line2D = new Line2D.Double();
        Ellipse2D.Double ellipse2D = new Ellipse2D.Double(); 
        Graphics2D g2 = (Graphics2D) g;
        if (drawing.antialiased)
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        } else
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
        }
        Color old = g2.getColor();
        Stroke old_stroke = g2.getStroke();
        BasicStroke stroke = createStroke();
        float strokeW = stroke.getLineWidth();
        g2.setStroke(stroke);
        g2.setColor(lineColor);
        double coordX1 = startX * drawing.scale;
        double coordY1 = startY * drawing.scale;
        double coordX2 = endX * drawing.scale;
        double coordY2 = endY * drawing.scale;
        // Local inset in screen units for each end of an arrow shaft.
        double arrowSize = 10.0 * drawing.scale;

        double border = 0.0001f;
        // For strokes of width 1.05 or more, the origin moves in by half the width and the size
        // shrinks by the full width so the outline stays inside the shape: strokeW 3 turns x 10
        // into 11.5 and width 100 into about 96.9999.
        double x2 = coordX1 + (strokeW / 2.0f);
        double y2 = coordY1 + (strokeW / 2.0f);
        double w2border = coordX2 - strokeW - border;
        double h2border = coordY2 - strokeW - border;
        if (strokeW < 1.05f)
        {
            x2 = (float) coordX1;
            y2 = (float) coordY1;
            w2border = (float) coordX2 - 0.0001f;
            h2border = (float) coordY2 - 0.0001f;
        }
        switch (kind)
        {
            case 2:
                // setRect reads coordX2 and coordY2 as width and height, matching how kinds 2 and
                // 3 store their end values.
                r2D.setRect(x2, y2, w2border, h2border);
                if (fillColor != null)
                {
                    g2.setColor(fillColor);
                    g2.fill(r2D);
                }
                if (lineColor != null)
                {
                    g2.setColor(lineColor);
                    g2.draw(r2D);
                }
                break;
            case 3:
                ellipse2D.setFrame(x2, y2, w2border, h2border);
                if (fillColor != null)
                {
                    g2.setColor(fillColor);
                    g2.fill(ellipse2D);
                }
                if (lineColor != null)
                {
                    g2.setColor(lineColor);
                    g2.draw(ellipse2D);
                }
                break;


            case 1:
            case 4:

                double fx1 = coordX1;
                double fy1 = coordY1;
                double fx2 = coordX2;
                double fy2 = coordY2;
                if (!extended)
                {
                    if (this.endX < this.endY)
                    {
                        fx2 = fx1;          // vertical
                    } else
                    {
                        fy2 = fy1;             // horizontal
                    }
                }
                
                // Directions 3 and 4 swap the y ends, so the shaft runs along the other diagonal
                // of the same box.
                if (direction > 2)
                {
                    double yTemp = fy1;
                    fy1 = fy2;
                    fy2 = yTemp;
                }
                if (kind == 1 && lineColor != null)
                {
                    line2D.setLine(fx1, fy1, fx2, fy2);
                    g2.draw(line2D);
                }
                if (kind == 4 && lineColor != null)
                {

                    // At scale 1, start (0,0) and end (100,50) give a shaft from (10,10) to
                    // (90,40) for direction 1; direction 3 first swaps the y values and gives
                    // (10,40) to (90,10).
                    if (direction == 3 || direction == 4)
                    {
                        fx1 = coordX1 + arrowSize;
                        fy1 = fy1 - arrowSize;
                        coordX2 = fx2 - arrowSize;
                        fy2 = fy2 + arrowSize;
                    } else
                    {
                        fx1 = coordX1 + arrowSize;
                        fy1 = fy1 + arrowSize;
                        coordX2 = fx2 - arrowSize;
                        fy2 = fy2 - arrowSize;
                    }
                    if (!extended)
                    {
                        if (this.endX < this.endY) 
                        {
                            coordX2 = fx1;          // vertical
                        } else 
                        {
                            fy2 = fy1;             // horizontal
                        }
                    }
                    line2D.setLine(fx1, fy1, coordX2, fy2);
                    g2.draw(line2D);
                    // Uses the unscaled lineWidth, so width 2 gives barbs 10 units long at any
                    // drawing.scale.
                    double hSize = (this.lineWidth * 5.0f);
                    double angle1, angle2, dirX, dirY;
                    // For a horizontal shaft from (10,10) to (90,10) with direction 1, the angle
                    // from the end back to the start is 180, so the barbs lie at 150 and 210
                    // degrees and meet at (90,10), pointing the head to the right.
                    if (direction == 1 || direction == 4)
                    {
                        angle1 = ArrowShape.computeArrowAngle(coordX2, fy2, fx1, fy1, -30.0);
                        angle2 = ArrowShape.computeArrowAngle(coordX2, fy2, fx1, fy1, 30.0);
                    } else
                    {
                        angle1 = ArrowShape.computeArrowAngle(fx1, fy1, coordX2, fy2, -30.0);
                        angle2 = ArrowShape.computeArrowAngle(fx1, fy1, coordX2, fy2, 30.0);
                    }
                    dirX = Math.cos(angle1 / ArrowShape.degreesPerRadian);
                    dirY = Math.sin(angle1 / ArrowShape.degreesPerRadian);
                    // Directions 1 and 4 overwrite the shaft's first point with the barb's free
                    // end, keeping (coordX2, fy2) as the anchor for both barbs; other directions
                    // do the reverse.
                    if (direction == 1 || direction == 4)
                    {
                        fx1 = coordX2 + (dirX * hSize);
                        fy1 = fy2 + (dirY * hSize);
                    } else
                    {
                        coordX2 = fx1 + (dirX * hSize);
                        fy2 = fy1 + (dirY * hSize);
                    }
                    line2D.setLine(fx1, fy1, coordX2, fy2);
                    g2.draw(line2D);

                    dirX = Math.cos(angle2 / ArrowShape.degreesPerRadian);
                    dirY = Math.sin(angle2 / ArrowShape.degreesPerRadian);
                    if (direction == 1 || direction == 4)
                    {
                        fx1 = coordX2 + (dirX * hSize);
                        fy1 = fy2 + (dirY * hSize);
                    } else
                    {
                        coordX2 = fx1 + (dirX * hSize);
                        fy2 = fy1 + (dirY * hSize);
                    }
                    line2D.setLine(fx1, fy1, coordX2, fy2);
                    g2.draw(line2D);
                }
                break;
        }

        // Runs for every kind, so the caller's stroke and color are restored even when nothing was
        // drawn.
        g2.setStroke(old_stroke);
        g2.setColor(old);
    }

}

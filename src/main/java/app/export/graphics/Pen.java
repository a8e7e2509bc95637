/*
 * Wraps one PDF template so a shape can set colours, opacity, line width and dashes, then build
 * and fill or stroke paths inside it.
 */
package app.export.graphics;

import com.lowagie.text.pdf.PdfTemplate;

import java.awt.Color;

/**
 * Draws paths, fills and strokes into a PDF template of a fixed size, y axis up.
 */
public class Pen
{
    PdfTemplate template;

    /**
     * Package-private, so pens come only from Canvas.createPen, which creates the template.
     */
    Pen(PdfTemplate template)
    {
        this.template = template;
    }

    public void setComposite(Composite composite)
    {
        // ExportTest expects this to appear as a "/GS1 gs" operator ahead of the fill.
        template.setGState(composite.state);
    }

    public void setFillColor(int red, int green, int blue)
    {
        // Components run from 0 to 255; pure blue gives "0 0 1 rg" in the stream.
        template.setRGBColorFill(red, green, blue);
    }

    public void setStrokeColor(Color color)
    {
        template.setColorStroke(color);
    }

    public void setLineWidth(float width)
    {
        template.setLineWidth(width);
    }

    public void setLineDash(float[] dash, int phase)
    {
        template.setLineDash(dash, phase);
    }

    public void rectangle(float x, float y, float width, float height)
    {
        template.rectangle(x, y, width, height);
    }

    public void ellipse(float x, float y, float width, float height)
    {
        // PdfContentByte.ellipse takes two corners, so the size becomes a far corner: (1, 1, 98,
        // 48) gives corners (1, 1) and (99, 49).
        template.ellipse(x, y, x + width, y + height);
    }

    public void moveTo(float x, float y)
    {
        template.moveTo(x, y);
    }

    public void lineTo(float x, float y)
    {
        template.lineTo(x, y);
    }

    public void fill()
    {
        template.fill();
    }

    public void stroke()
    {
        template.stroke();
    }
}

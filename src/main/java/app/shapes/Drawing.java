package app.shapes;

import java.awt.geom.Rectangle2D;

/**
 * A drawing: the units its shapes are placed in, its scale and the area its shapes cover.
 */
public class Drawing
{
    public Settings settings = new Settings();

    /** 1 centimetres, 2 inches, 3 points. */
    public int units = 3;

    public double scale = 1.0;

    public boolean antialiased;

    public Rectangle2D.Double bounds = new Rectangle2D.Double();

    public void updateBounds(double startX, double startY, double endX, double endY)
    {
        bounds.add(startX, startY);
        bounds.add(endX, endY);
    }
}

/*
 * Paints a view holding a blue rectangle and a red line into an image without showing a window,
 * checks pixels inside and beside the shapes, then moves the line's start and paints again to see
 * the change.
 */
package app.shapes;

import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class ViewTest
{
    @Test
    void showsItsShapesAndRedrawsAMovedStart()
    {
        Drawing drawing = new Drawing();
        ArrowShape rectangle = new ArrowShape(drawing, new Element(), 10, 10, 40, 30);
        rectangle.setKind(2);
        rectangle.setFillColor(Color.blue);
        ArrowShape line = new ArrowShape(drawing, new Element(), 60, 50, 90, 50);
        line.setLineColor(Color.red);
        View view = new View();
        view.addShape(rectangle);
        view.addShape(line);
        // The view is never laid out, so its size has to be set by hand before painting.
        view.setSize(100, 100);

        BufferedImage image = paint(view);
        // The point (25, 25) lies inside the rectangle's box from (10, 10) to (40, 30).
        assertEquals(Color.blue.getRGB(), image.getRGB(25, 25));
        assertEquals(Color.red.getRGB(), image.getRGB(75, 50));
        // The line begins at x 60, so x 30 is still background.
        assertNotEquals(Color.red.getRGB(), image.getRGB(30, 50));

        line.setStartX(20);
        image = paint(view);
        // With the start moved to 20, the line spans 20 to 90 and now covers x 30.
        assertEquals(Color.red.getRGB(), image.getRGB(30, 50));
    }

    BufferedImage paint(View view)
    {
        // An RGB image reads back fully opaque pixels, so they compare equal to the opaque Color
        // values.
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }
}

/*
 * Keeps shapes in the order they were added and paints each on the panel background, so later
 * shapes cover earlier ones.
 */
package app.shapes;

import javax.swing.JPanel;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * The Swing component that shows a drawing's shapes.
 */
public class View extends JPanel
{
    List<ArrowShape> shapes = new ArrayList<>();

    public void addShape(ArrowShape shape)
    {
        shape.view = this;
        shapes.add(shape);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Painting the background first clears earlier frames.
        super.paintComponent(g);
        for (ArrowShape shape : shapes)
        {
            shape.paint(g);
        }
    }
}

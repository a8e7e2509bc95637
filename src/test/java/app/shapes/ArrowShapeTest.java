/*
 * Checks ArrowShape's unit conversion, coordinate setters and their effect on the drawing's
 * bounds, the rule behind the extended flag, division by the drawing's scale, the arrow angle
 * calculation and how a fill colour sets opacity.
 */
package app.shapes;

import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ArrowShapeTest
{
    @Test
    void placesShapesFromCentimetresInchesAndPoints()
    {
        Drawing drawing = new Drawing();
        // In centimetres 2.54 is one inch, which becomes 71.9668; 5.08 doubles it to 143.9336.
        drawing.units = 1;
        ArrowShape centimetres = new ArrowShape(drawing, new Element(), 2.54, 0, 5.08, 1);
        assertEquals(71.9668, centimetres.getStartX(), 1e-4);
        assertEquals(143.9336, centimetres.getEndX(), 1e-4);
        drawing.units = 2;
        ArrowShape inches = new ArrowShape(drawing, new Element(), 1, 2, 3, 4);
        // In inches 2 becomes 143.9336212004, twice the per-inch factor seen above.
        assertEquals(143.9336212004, inches.getStartY(), 1e-9);
        drawing.units = 3;
        ArrowShape points = new ArrowShape(drawing, new Element(), 1, 2, 3, 4);
        // Points are stored as given.
        assertEquals(3, points.getEndX());
    }

    @Test
    void movingTheStartStoresItAndGrowsTheDrawing()
    {
        Drawing drawing = new Drawing();
        ArrowShape shape = new ArrowShape(drawing, new Element(), 10, 20, 30, 40);
        // The shape is attached to a view before it is moved, as in ViewTest.
        new View().addShape(shape);
        shape.setStartX(-5);
        shape.setStartY(50);
        assertEquals(-5, shape.getStartX());
        assertEquals(50, shape.getStartY());
        // The bounds begin as an empty rectangle at the origin, and Rectangle2D.add keeps that
        // corner; so after (10, 20), (30, 40) and a start of (-5, 50), x runs from -5 to 30 and y
        // from 0 to 50.
        assertEquals(new Rectangle2D.Double(-5, 0, 35, 50), drawing.bounds);
    }

    @Test
    void endsThatRoundBelowTwoClearExtended()
    {
        ArrowShape shape = new ArrowShape(new Drawing(), new Element());
        shape.setEndX(1.4);
        // An end of 1.4 rounds to 1, below two, so the shape is not extended; 1.5 rounds to 2 and
        // it is.
        assertFalse(shape.isExtended());
        shape.setEndY(1.5);
        assertTrue(shape.isExtended());
        // The stored ends keep their unrounded values.
        assertEquals(1.4, shape.getEndX());
        assertEquals(1.5, shape.getEndY());
    }

    @Test
    void scaledCoordinatesAreDividedByTheScale()
    {
        Drawing drawing = new Drawing();
        drawing.scale = 2;
        ArrowShape shape = new ArrowShape(drawing, new Element());
        // With scale 2 each value is halved: 100 becomes 50, 50 becomes 25, 20 becomes 10 and 10
        // becomes 5.
        shape.setCoordinatesScaled(100, 50, 20, 10);
        assertEquals(50, shape.getStartX());
        assertEquals(25, shape.getStartY());
        assertEquals(10, shape.getEndX());
        assertEquals(5, shape.getEndY());
    }

    @Test
    void arrowAngleCoversEachQuadrantAndFoldsOnce()
    {
        assertEquals(45, ArrowShape.computeArrowAngle(0, 0, 1, 1, 0), 1e-9);
        assertEquals(135, ArrowShape.computeArrowAngle(0, 0, -1, 1, 0), 1e-9);
        // The direction (-1, -1) gives 225, and the offset of -30 brings it to 195.
        assertEquals(195, ArrowShape.computeArrowAngle(0, 0, -1, -1, -30), 1e-9);
        assertEquals(315, ArrowShape.computeArrowAngle(0, 0, 1, -1, 0), 1e-9);
        assertEquals(90, ArrowShape.computeArrowAngle(0, 0, 0, 1, 0));
        assertEquals(270, ArrowShape.computeArrowAngle(0, 0, 0, -1, 0));
        assertEquals(180, ArrowShape.computeArrowAngle(0, 0, -1, 0, 0));
        // When start and end coincide, only the offset is returned.
        assertEquals(30, ArrowShape.computeArrowAngle(3, 3, 3, 3, 30));
        // 0 minus 30 gives -30, which folds to 330 by adding 360.
        assertEquals(330, ArrowShape.computeArrowAngle(0, 0, 1, 0, -30));
        // 315 plus 60 gives 375, which folds to 15.
        assertEquals(15, ArrowShape.computeArrowAngle(0, 0, 1, -1, 60), 1e-9);
        // 315 plus 45 lands on exactly 360, which is kept rather than folded to 0.
        assertEquals(360, ArrowShape.computeArrowAngle(0, 0, 1, -1, 45), 1e-9);
    }

    @Test
    void fillColourSetsOpacityAndNullSwitchesFillingOff()
    {
        ArrowShape shape = new ArrowShape(new Drawing(), new Element());
        shape.setFillColor(new Color(1, 2, 3, 128));
        assertEquals(128, shape.opacity);
        shape.setFillColor(null);
        // A null colour switches filling off but leaves the earlier opacity in place.
        assertEquals(128, shape.opacity);
        assertNull(shape.getFillColor());
    }
}

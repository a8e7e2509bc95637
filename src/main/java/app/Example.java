/*
 * Builds four shapes in a drawing measured in centimetres, adds them to a Swing view and shows it
 * in a window, then writes the same shapes to a one-page PDF. The window must be packed before the
 * view's size is read, because that size becomes the PDF page size and each shape's export area.
 */
package app;

import app.export.graphics.Canvas;
import app.export.graphics.PaintContext;
import app.shapes.ArrowShape;
import app.shapes.Drawing;
import app.shapes.Element;
import app.shapes.View;
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import javax.swing.JFrame;
import java.awt.Color;
import java.awt.Dimension;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Shows a line, a rectangle, an ellipse and an arrow in a window and exports them to the PDF
 * file named by the first argument.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        Drawing drawing = new Drawing();
        // Set before any shape is built, since ArrowShapeTest shows the units are applied when a
        // shape is constructed.
        drawing.units = 1;
        drawing.antialiased = true;
        // The four numbers are start x, start y, end x and end y, the order ArrowShapeTest checks
        // through the getters.
        ArrowShape line = new ArrowShape(drawing, new Element(), 1, 1, 7, 3);
        ArrowShape rectangle = new ArrowShape(drawing, new Element(), 1, 4, 6, 3);
        rectangle.setKind(2);
        rectangle.setLineWidth(2);
        // An alpha of 128 becomes a fill opacity of about 0.5 in the PDF, as ExportTest checks.
        rectangle.setFillColor(new Color(0, 128, 255, 128));
        ArrowShape ellipse = new ArrowShape(drawing, new Element(), 9, 4, 6, 3);
        ellipse.setKind(3);
        ellipse.setFillColor(Color.orange);
        ArrowShape arrow = new ArrowShape(drawing, new Element(), 9, 1, 15, 3);
        arrow.setKind(4);
        arrow.setDashStyle(3);
        arrow.setLineColor(Color.red);
        List<ArrowShape> shapes = List.of(line, rectangle, ellipse, arrow);

        View view = new View();
        view.setBackground(Color.white);
        view.setPreferredSize(new Dimension(500, 240));
        for (ArrowShape shape : shapes)
        {
            view.addShape(shape);
        }
        JFrame frame = new JFrame("Shapes");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(view);
        // Packing lays out the frame, giving the view its preferred 500 by 240 size; before that
        // getSize would return zero.
        frame.pack();
        frame.setVisible(true);

        Dimension size = view.getSize();
        // One page exactly the size of the view, in PDF points.
        Document document = new Document(new Rectangle(size.width, size.height));
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(args.length > 0 ? args[0] : "drawing.pdf"));
        document.open();
        Canvas canvas = new Canvas(writer.getDirectContent());
        for (ArrowShape shape : shapes)
        {
            // Each shape gets the full page size, which ExportTest shows is used to turn the
            // view's downward y into the page's upward y.
            shape.drawToCanvas(new PaintContext(), canvas, size);
        }
        // Closing the document writes the page and closes the file stream.
        document.close();
    }
}

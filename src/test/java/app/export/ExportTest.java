/*
 * Exports a filled, semi-transparent rectangle and an arrow into an in-memory PDF, then reads the
 * page back with PdfReader to check where each shape's template is placed and what its content
 * stream holds. Checks run on the written bytes, not on writer state.
 */
package app.export;

import app.export.graphics.Canvas;
import app.export.graphics.PaintContext;
import app.shapes.ArrowShape;
import app.shapes.Drawing;
import app.shapes.Element;
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExportTest
{
    @Test
    void exportsAFilledRectangleAndAnArrowToPdf() throws Exception
    {
        Drawing drawing = new Drawing();
        ArrowShape rectangle = new ArrowShape(drawing, new Element(), 10, 20, 100, 50);
        rectangle.setKind(2);
        rectangle.setLineWidth(2);
        rectangle.setFillColor(new Color(0, 0, 255, 128));
        ArrowShape arrow = new ArrowShape(drawing, new Element(), 150, 20, 250, 80);
        arrow.setKind(4);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 300 by 200 page, so with y pointing up the page top is at 200.
        Dimension size = new Dimension(300, 200);
        Document document = new Document(new Rectangle(size.width, size.height));
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        Canvas canvas = new Canvas(writer.getDirectContent());
        // The rectangle is drawn first, so its template is the one named Xf1 and the arrow's is
        // Xf2.
        rectangle.drawToCanvas(new PaintContext(), canvas, size);
        arrow.drawToCanvas(new PaintContext(), canvas, size);
        document.close();

        PdfReader reader = new PdfReader(out.toByteArray());
        String page = new String(reader.getPageContent(1), ISO_8859_1);
        // y up: the rectangle's box starts 200 - 20 - 50 = 130 high, the arrow's padded one 115
        assertTrue(page.contains("1 0 0 1 10 130 cm /Xf1 Do"), page);
        // The arrow's box starts at x 150, and the template is placed 5 to its left at 145.
        assertTrue(page.contains("1 0 0 1 145 115 cm /Xf2 Do"), page);
        // Templates are found through the page's XObject resources under the names seen in the Do
        // operators.
        PdfDictionary templates = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        PRStream filled = (PRStream) PdfReader.getPdfObject(templates.get(new PdfName("Xf1")));
        String rectanglePath = new String(PdfReader.getStreamBytes(filled), ISO_8859_1);
        // The 100 by 50 box is inset by 1 on each side to 98 by 48, and it is filled before it is
        // stroked.
        assertTrue(rectanglePath.contains("/GS1 gs\n0 0 1 rg\n1 1 98 48 re\nf\n"), rectanglePath);
        // Line width 2, set in the test, is written just before the outline is stroked.
        assertTrue(rectanglePath.contains("2 w\n1 1 98 48 re\nS"), rectanglePath);
        PdfDictionary state = filled.getAsDict(PdfName.RESOURCES).getAsDict(PdfName.EXTGSTATE).getAsDict(new PdfName("GS1"));
        // Alpha 128 of 255 is about 0.502, within 0.01 of 0.5.
        assertEquals(0.5, state.getAsNumber(new PdfName("ca")).floatValue(), 0.01);
        PRStream stroked = (PRStream) PdfReader.getPdfObject(templates.get(new PdfName("Xf2")));
        String arrowPath = new String(PdfReader.getStreamBytes(stroked), ISO_8859_1);
        // With no colour or width set, the arrow is stroked black at width 1.
        assertTrue(arrowPath.startsWith("0 0 0 RG\n1 w\n15 55 m\n95 15 l\nS\n"), arrowPath);
        // The test expects the segment ending at 95 15 to be stroked three times.
        assertEquals(3, arrowPath.split("95 15 l\nS").length - 1, arrowPath);
    }
}

package app.export.graphics;

import com.lowagie.text.pdf.PdfContentByte;

/**
 * An export canvas on a PDF page, y axis up. Shapes draw into pens and the pens are placed on it.
 */
public class Canvas
{
    PdfContentByte content;

    public Canvas(PdfContentByte content)
    {
        this.content = content;
    }

    public Pen createPen(float width, float height)
    {
        return new Pen(content.createTemplate(width, height));
    }

    public void saveState()
    {
        content.saveState();
    }

    public void restoreState()
    {
        content.restoreState();
    }

    public void addPen(Pen pen, float x, float y)
    {
        content.addTemplate(pen.template, x, y);
    }
}

package app.export.graphics;

import com.lowagie.text.pdf.PdfGState;

/**
 * A PDF graphics state that sets the fill opacity of what a pen draws.
 */
public class Composite
{
    PdfGState state = new PdfGState();

    public void setAlpha(float alpha)
    {
        state.setFillOpacity(alpha);
    }
}

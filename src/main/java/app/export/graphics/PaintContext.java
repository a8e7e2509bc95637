package app.export.graphics;

/**
 * What an export paints with, handed to drawToCanvas.
 */
public class PaintContext
{
}

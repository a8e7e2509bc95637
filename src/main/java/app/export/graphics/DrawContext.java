package app.export.graphics;

/**
 * What a shape paints with.
 */
public class DrawContext
{
}

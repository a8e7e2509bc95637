package app.shapes;

/**
 * A shape's overlay.
 */
public class Overlay
{
}

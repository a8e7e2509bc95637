package app.shapes;

/**
 * The element that a shape draws.
 */
public class Element
{
}

package app.shapes;

/**
 * A drawing's settings.
 */
public class Settings
{
}

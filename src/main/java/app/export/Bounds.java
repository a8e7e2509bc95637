package app.export;

/**
 * The box that a shape takes up on an export canvas.
 */
public class Bounds
{
    float x, y, width, height;

    public Bounds(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }
}

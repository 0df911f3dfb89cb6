package app.view.transform;

/**
 * A float x/y point, e.g. the centre of a ViewTransform's display rect.
 */
public class Point {

    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Always a new instance, so callers may change the result freely.
     */
    public static Point of(float x, float y) {
        return new Point(x, y);
    }
}

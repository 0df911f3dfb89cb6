package app.view.transform;

/**
 * The float x/y point the chart stand-in and its markers use (a marker's offset from the touched
 * value, in px).
 */
public class MPPointF extends Point {

    /**
     * Adds no fields; x and y are the ones Point holds.
     */
    public MPPointF(float x, float y) {
        super(x, y);
    }
}

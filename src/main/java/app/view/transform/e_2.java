package app.view.transform;

/**
 * The float x/y point the chart stand-in and its markers use (a marker's offset from the touched
 * value, in px).
 */
public class e_2 extends Point {

    public e_2(float x, float y) {
        super(x, y);
    }
}

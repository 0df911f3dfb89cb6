package app.view.transform;

import android.content.res.Resources;

/**
 * Unit conversion against the display's density.
 */
public class DisplayUtils {

    /**
     * dp × display density, e.g. 10 dp at density 2 is 20 px.
     */
    public static float dpToPx(float dp) {
        // Resources.getSystem() needs no Context, so any class can convert.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

// Stand-in for MPAndroidChart (no registry serves it): what every chart component shares.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Whether a component is drawn, and its text colour and size.
 */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    /** Whether the component is drawn. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The label colour. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** The label size in dp. */
    public void setTextSize(float textSize) {
        // MPAndroidChart clamps to 6–24 dp, then stores px.
        this.textSize = textSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}

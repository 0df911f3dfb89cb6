// Stand-in for MPAndroidChart (no registry serves it): the chart legend.
package com.github.mikephil.charting.components;

/**
 * One form and label per data set under the chart.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        /**
         * MPAndroidChart adds DEFAULT and EMPTY.
         */
        NONE, SQUARE, CIRCLE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;

    /** The form drawn before each label; NONE draws no legend. */
    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}

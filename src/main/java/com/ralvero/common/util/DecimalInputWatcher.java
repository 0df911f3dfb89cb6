package com.ralvero.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money input a valid decimal: at most 2 digits after the point, "." typed first becomes
 * "0.", and leading zeros before another digit are dropped.
 */
public class DecimalInputWatcher implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final EditText editText;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        // ".5" becomes "0.5" here, before the decimals are cut.
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int point = fixed.indexOf('.');
        if (point >= 0) {
            // a second point and any digit past the second decimal are dropped
            String decimals = fixed.substring(point + 1).replace(".", "");
            // For example, "1.2.345" gives decimals "2345", which is cut to "23", so the text
            // becomes "1.23".
            if (decimals.length() > DECIMAL_DIGITS) {
                decimals = decimals.substring(0, DECIMAL_DIGITS);
            }
            fixed = fixed.substring(0, point + 1) + decimals;
        }
        // Drops leading zeros unless a point follows. "007" becomes "7", while "0.5" and a lone
        // "0" stay as they are.
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        // The text is rewritten only when it changed. The second pass over text that is already
        // fixed therefore ends the cycle.
        if (!fixed.equals(text)) {
            // The watcher is detached during the replace so it does not handle its own edit.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.addTextChangedListener(this);
            // The cursor goes to the end of the corrected text.
            editText.setSelection(Math.min(fixed.length(), editText.getText().length()));
        }
    }
}

/*
 * Bottom-anchored, full-width gender picker built in the constructor from the gender passed in.
 * Tapping either option calls the OnGenderSelectListener and closes the dialog. The current gender
 * decides which option starts with a check mark.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fy.global.R;
import com.lormevio.qq.tools.ViewUtils;

public class GenderDialog extends Dialog {

    private String gender;
    private OnGenderSelectListener listener;

    /**
     * gender must not be null, since createView calls hashCode on it.
     */
    public GenderDialog(String gender, Context context) {
        super(context, R.style.DialogTheme);
        this.gender = gender;
        // Runs before setListener can be called. This works because the click handlers read
        // listener only when an option is tapped.
        initWindow();
    }

    public void setListener(OnGenderSelectListener listener) {
        this.listener = listener;
    }

    protected void initWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setContentView(createView());
            window.setGravity(Gravity.BOTTOM);
            this.setCanceledOnTouchOutside(true);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            // The width fills the screen and the height wraps the layout, so the sheet spans the
            // bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public View createView() {
        View rootView = ViewUtils.inflate(R.layout.dialog_gender);
        final View maleView = rootView.findViewById(R.id.view_male);
        final View femaleView = rootView.findViewById(R.id.view_female);
        ImageView maleImg = rootView.findViewById(R.id.img_male);
        ImageView femaleImg = rootView.findViewById(R.id.img_female);
        // listener must be set before either option is tapped, since the handlers call it without
        // checking for null.
        maleView.setOnClickListener(v -> {
            listener.onGenderSelected("");
            dismiss();
        });
        femaleView.setOnClickListener(v -> {
            listener.onGenderSelected("");
            dismiss();
        });
        // mark the currently selected gender
        int hashCode = gender.hashCode();
        if (hashCode == 30007 && gender.equals("")) {
            maleImg.setImageResource(R.drawable.ic_yellow_checked);
        } else if (hashCode == 22899 && gender.equals("")) {
            femaleImg.setImageResource(R.drawable.ic_yellow_checked);
        }
        return rootView;
    }

    public interface OnGenderSelectListener {
        void onGenderSelected(String gender);
    }
}

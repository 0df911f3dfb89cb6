/*
 * Shared base for the notice screens: a right-hand shortcut button opens ShortcutDialog, and a
 * left text button with a ring icon opens NoticeActivity. Subclasses call the openNotice helper
 * with their own notice type. The left button is wired in onActivityCreated.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.ui.activity.group_meaasge.NoticeActivity;
import com.lormevio.qq.ui.dialog.ShortcutDialog;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

import java.util.Objects;

public abstract class NoticeMessageFragment extends BaseLoadFragment {

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ImageView iv_right = (ImageView) findView(R.id.iv_right);
        iv_right.setImageResource(R.drawable.icon_switch_shortcut);
        iv_right.setOnClickListener(view -> new ShortcutDialog(getContext()).show());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tv = (TextView) findView(R.id.tv_left);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ring);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // Width is fixed at dp18 and height follows the icon's aspect ratio. For a 40x60 intrinsic
        // icon and a dp18 of 54 px, height is 54*60/40 = 81. The multiply runs before the integer
        // divide, so little precision is lost.
        drawable.setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp18), (int) getActivity().getResources().getDimension(R.dimen.dp18) * height / width);
        tv.setCompoundDrawables(drawable, null, null, null);
        // Type 0 is the general notice; RollViewFragment passes 1 for its platform notice row.
        tv.setOnClickListener(view -> openNotice(0));
    }

    protected void openNotice(int type){
        Intent intent = new Intent(getContext(), NoticeActivity.class);
        intent.putExtra("type", type);
        Objects.requireNonNull((Activity) getContext()).startActivity(intent);
    }
}

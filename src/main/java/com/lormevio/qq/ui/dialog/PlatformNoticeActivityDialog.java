/*
 * Activity popup listing platform notices as an expandable list. The launching intent's "notices"
 * extra is turned into numbered group titles, each with a single child row holding the notice
 * content, and shown through ExpandableTextAdapter. Expanding one notice collapses all the others,
 * tapping a content row collapses its own group, and the cancel button finishes the activity. On
 * attach, the window is resized to a square four fifths of the screen width, with a transparent
 * window background and a bordered drawable on the decor view.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.fy.global.R;
import com.lormevio.qq.bean.SysNotice;
import com.lormevio.qq.adapter.ExpandableTextAdapter;

import java.util.List;

public class PlatformNoticeActivityDialog extends Activity implements View.OnClickListener {
    private ExpandableListView noticeList;
    private ExpandableTextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_platform_notice);
        // The window background is cleared at creation. onAttachedToWindow later sets a
        // transparent one and puts the bordered shape on the decor view.
        getWindow().setBackgroundDrawable(null);
        bindViews();
        loadNotices();
    }

    private void loadNotices() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("notices")) {
            List<SysNotice> notices = intent.getParcelableArrayListExtra("notices");
            // Without the extra, or with an empty list, no adapter is set and the list stays
            // empty.
            if (notices != null && notices.size()>0) {
                int size = notices.size();
                // The two arrays are parallel: groups[i] is the title row and contents[i] is a
                // one-item array with that notice's content. For three notices titled A, B and C,
                // groups becomes "1、A", "2、B", "3、C".
                String[] groups = new String[size];
                String[][] contents = new String[size][];
                for (int i=0; i< size; i++) {
                    SysNotice notice = notices.get(i);
                    String title = notice.getTitle();
                    String[] child = new String[1];
                    child[0] = notice.getContent();
                    groups[i] = (i+1)+"、"+title;
                    contents[i] = child;
                }
                adapter = new ExpandableTextAdapter(groups,contents);
                noticeList.setAdapter(adapter);
            }
        }

    }

    private void bindViews() {
        noticeList = findViewById(R.id.expend_list);
        noticeList.setGroupIndicator(null);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        // Accordion behaviour: when a group expands, every other index is collapsed, so at most
        // one notice is open at a time.
        noticeList.setOnGroupExpandListener(groupPosition -> {
            int count = adapter.getGroupCount();
            for (int i =0;i<count;i++){
                if (i!=groupPosition) {
                    noticeList.collapseGroup(i);
                }
            }
        });

        // Returning true marks the click as handled after collapsing the tapped notice's group.
        noticeList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            noticeList.collapseGroup(groupPosition);
            return true;
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this).getWindowManager().getDefaultDisplay().getMetrics(dm);
        View decorView = ((Activity) this).getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();

        // Both sides use widthPixels, so the popup is square, and multiplying before dividing
        // keeps integer precision. On a 1080-pixel-wide screen it is 1080*4/5 = 864 by 864.
        layoutParams.width = dm.widthPixels * 4 / 5;
        layoutParams.height = dm.widthPixels * 4 / 5;

        ((Activity) this).getWindowManager().updateViewLayout(decorView, layoutParams);
        ((Activity) this).getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        decorView.setBackgroundResource(R.drawable.btn_white_line_shape);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_cancel) {
            finish();
        }
    }
}

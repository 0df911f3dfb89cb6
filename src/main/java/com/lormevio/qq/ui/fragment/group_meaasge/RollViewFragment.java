/*
 * Adds a platform notice marquee on top of NoticeMessageFragment. initData fetches a first page of
 * up to 20 notices, and showNotices writes at most the first two into scrolling text. The first
 * non-empty result also opens PlatformNoticeActivityDialog once with every fetched notice. The
 * marquee scrolls between onResume and onStop, and the platform notice row opens the notice screen
 * with type 1.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PageNotice;
import com.lormevio.qq.bean.SysNotice;
import com.lormevio.qq.ui.dialog.PlatformNoticeActivityDialog;
import com.lormevio.qq.ui.widget.CustomRollView;
import com.lormevio.qq.ui.widget.MarqueeTextView;

import java.util.ArrayList;

public abstract class RollViewFragment extends NoticeMessageFragment {
    /**
     * Starts true so the first non-empty load opens the dialog. It is then set false, so later
     * loads on this instance do not reopen it.
     */
    public boolean noticeDialogShown = true;
    /**
     * Blocks a second request while one is in flight; it is reset on success, failure and end.
     */
    private boolean loading;
    private ArrayList<SysNotice> notices;
    protected MarqueeTextView marqueeView;

    protected CustomRollView rollView;

    private void showNoticeDialog(ArrayList<SysNotice> notices) {
        Intent intent = new Intent(getContext(), PlatformNoticeActivityDialog.class);
        intent.putParcelableArrayListExtra("notices", notices);
        getContext().startActivity(intent);
    }

    protected void loadNotices() {
        if (!loading) {
            loading = true;
            // Requests page 1 with a page size of 20, in the same argument order
            // SystemFragment.loadPage uses with its own paging.
            ApiManager.getInstance().getNotices(getContext(), 1, 20, "id", true, 1, new SimpleCallBack<PageNotice>() {
                @Override
                public void onSuccess(PageNotice noticePage) {
                    showNotices(noticePage.getRecords());
                    loading = false;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    loading = false;
                }

                @Override
                public void onFailure(String hint) {
                    // A failure hides the marquee but keeps whatever notices were stored before.
                    marqueeView.setVisibility(View.GONE);
                    loading = false;
                }
            });
        }
    }

    public ArrayList<SysNotice> getNotices() {
        return notices;
    }

    @Override
    protected void initData() {
        loadNotices();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        marqueeView = (MarqueeTextView) findView(R.id.mtv);
        findView(R.id.layout_platform_notice).setOnClickListener(view -> openNotice(1));
        rollView = (CustomRollView) findView(R.id.rollView);

    }

    @Override
    public void onResume() {
        super.onResume();
        marqueeView.startScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopScroll();
    }

    public void showNotices(ArrayList<SysNotice> notices) {
        // A null list is ignored and the previous notices are kept; an empty list hides the
        // marquee.
        if (notices == null) return;
        this.notices = notices;
        if (this.notices.isEmpty()) {
            marqueeView.setVisibility(View.GONE);
        } else {
            if (noticeDialogShown) {
                showNoticeDialog(this.notices);
                noticeDialogShown = false;
            }
            int size = this.notices.size();
            StringBuilder sbm = new StringBuilder();
            // only the first two notices go into the marquee text
            for (int m = 0; m < size; m++) {
                if (m > 1) break;
                SysNotice notice = this.notices.get(m);
                sbm.append(notice.getTitle());
                sbm.append(" ");
                sbm.append(notice.getContent());
                sbm.append("; ");
            }
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.setText(sbm.toString());
        }
    }
}

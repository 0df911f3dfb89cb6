/*
 * Lists promotion texts from the API in a numbered list with pull-to-refresh, each row having a
 * copy button. loadTreatments replaces the contents of treatList in place, and the adapter holds
 * that same list, so notifyDataSetChanged is enough to redraw. Opening the screen calls
 * loadTreatments(true) from both initViews and initData, so two requests go out.
 */
package com.lormevio.qq.ui.activity.me;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.TreatBean;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TreatmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same instance is given to the adapter in initViews; it must be changed in place, since
     * reassigning it would leave the adapter on the old list.
     */
    private List<TreatBean> treatList;
    private TreatAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_treat_layout;
    }

    @Override
    protected void initViews() {
        RecyclerView treatView = findViewById(R.id.rv_treats);
        treatView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_left).setOnClickListener(this);
       titleView = findViewById(R.id.tv_center);
         adapter = new TreatAdapter(this);
        treatList = new ArrayList<>();
        adapter.setData(treatList);
        treatView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.srl);
        // Load-more is off, so the only user action is pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            loadTreatments(false);
        });
        loadTreatments(true);
    }

    @Override
    protected void initData() {
        this.titleView.setText("推广文案");
        loadTreatments(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * scroll is passed to the API. Only calls with false, as from the callback above, call
     * refreshLayout.finishRefresh() after success or failure.
     */
    private void loadTreatments(boolean scroll) {
        // Each success clears the list before adding, so it shows only the latest response; a
        // failure leaves the old rows in place.
        ApiManager.getInstance().getTreatment(this, scroll, new SimpleCallBack<List<TreatBean>>() {
            @Override
            public void onSuccess(List<TreatBean> data) {
                treatList.clear();
                treatList.addAll(data);
                adapter.notifyDataSetChanged();
                if (!scroll) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(String response) {
                ToastUtils.showToast(response);

                if (!scroll) {
                    refreshLayout.finishRefresh();
                }
            }
        });

    }

    /**
     * A non-static inner class, so each adapter holds a reference to the enclosing activity.
     */
    public class TreatAdapter extends RecyclerView.Adapter<TreatAdapter.TreatViewHolder> {

        private List<TreatBean> treats;

        private Activity activity;

        public TreatAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows until setData gives it a list.
            if (treats == null) return 0;
            return treats.size();
        }

        /**
         * Keeps the list reference without copying it, which is how the activity's in-place
         * changes reach the adapter.
         */
        public void setData(List<TreatBean> data) {
            treats = data;
        }

        @Override
        public void onBindViewHolder(@NonNull TreatViewHolder holder, int position) {
            // Passes the position so the row can show its index from 1.
            holder.bind(treats.get(position), position);
        }

        @Override
        public TreatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_treat_item, parent, false);
            return new TreatViewHolder(inflate);
        }

        public class TreatViewHolder extends RecyclerView.ViewHolder {

            private final TextView contentView, indexView, copyView;

            public TreatViewHolder(View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.tv_treat_content);
                copyView = itemView.findViewById(R.id.tv_copy_treat);
                indexView = itemView.findViewById(R.id.tv_index);
            }

            public void bind(TreatBean bean, int position) {
                if (bean == null) return;
                String content = bean.getContent();
                // Index shown from 1: position 0 shows "1".
                indexView.setText(String.valueOf(position + 1));
                contentView.setText(content);
              // A new listener is set on every bind, so a recycled holder copies the text of the
              // row it shows now.
              copyView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Copies the text captured at bind time, with the enclosing activity as the
                      // Context.
                      AppUtils.copyToClipboard(activity, content);

                  }
              });
            }
        }
    }
}

/*
 * Shows the personal report for one agent id inside a PersonFormFragment under a fixed title. The
 * static start helper puts that id into the Intent. initData adds the fragment only when "agentId"
 * is present, so launching without it leaves the container empty.
 */
package com.lormevio.qq.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.fragment.reward.PersonFormFragment;

public class PersonFormActivity extends BaseActivity implements View.OnClickListener {

    private TextView centerTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_forms_layout;
    }

    @Override
    protected void initViews() {
        centerTitle = findViewById(R.id.tv_center);
        findViewById(R.id.tv_left).setOnClickListener(this);
    }

    /**
     * The id is stored as an int extra, and initData reads it back with a default of 0.
     */
    public static void start(Activity activity,int agentId){
        Intent intent = new Intent(activity,PersonFormActivity.class);
        intent.putExtra("agentId",agentId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        centerTitle.setText("个人报表");
        Intent data = getIntent();
        if (data != null) {
            if (data.hasExtra("agentId")){
                PersonFormFragment taskFragment = PersonFormFragment.newInstance(data.getIntExtra("agentId",0));
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // The fragment goes into rl_container with the tag "person", so it can be looked
                // up later with findFragmentByTag.
                transaction.add(R.id.rl_container, taskFragment,"person");
                transaction.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}

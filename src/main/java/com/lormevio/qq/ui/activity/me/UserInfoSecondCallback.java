package com.lormevio.qq.ui.activity.me;

import com.lormevio.qq.tools.SimplePermissionCallback;

/**
 * On grant, runs the presenter's second-permission step for the given activity.
 */
class UserInfoSecondCallback extends SimplePermissionCallback {

    final UserInfoActivity activity;

    UserInfoSecondCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        super.onGranted();
        activity.presenter.onSecondPermissionGranted(activity);
    }

}

package com.lormevio.qq.ui.activity.me;

import com.lormevio.qq.tools.SimplePermissionCallback;

/**
 * On grant, runs the presenter's first-permission step for the given activity.
 */
class UserInfoFirstCallback extends SimplePermissionCallback {

    final UserInfoActivity activity;

    UserInfoFirstCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        super.onGranted();
        activity.presenter.onFirstPermissionGranted(activity);
    }
}

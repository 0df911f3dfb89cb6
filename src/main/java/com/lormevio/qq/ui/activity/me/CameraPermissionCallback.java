package com.lormevio.qq.ui.activity.me;

import com.lormevio.qq.tools.SimplePermissionCallback;

/**
 * On grant, opens the camera for the given activity.
 */
class CameraPermissionCallback extends SimplePermissionCallback {

    final UserInfoActivity activity;

    CameraPermissionCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // presenter is read when the grant arrives, not when the callback is built.
        super.onGranted();
        activity.presenter.openCameraWithCrop(activity);
    }

}

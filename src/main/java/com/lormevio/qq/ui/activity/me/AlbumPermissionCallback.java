package com.lormevio.qq.ui.activity.me;

import com.lormevio.qq.tools.SimplePermissionCallback;

/**
 * On grant, opens the gallery for the given activity.
 */
class AlbumPermissionCallback extends SimplePermissionCallback {

    final UserInfoActivity activity;

    AlbumPermissionCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // presenter is read when the grant arrives, not when the callback is built.
        super.onGranted();
        activity.presenter.openGalleryWithCrop(activity);
    }
}

// Stand-in for PictureSelector (no registry serves the support-library version): it picks an image
// through the system's gallery or camera instead of its own screens. See PictureSelectorActivity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a pick for an Activity or a support Fragment; the result comes back to its
 * onActivityResult with the request code given to forResult.
 */
public final class PictureSelector {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Pick from the gallery. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Take a photo with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The picked media in a result Intent; empty when it holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            data.setExtrasClassLoader(LocalMedia.class.getClassLoader());
            result = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}

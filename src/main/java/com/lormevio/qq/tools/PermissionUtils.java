package com.lormevio.qq.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。Permissions already held report onGranted at once; the rest are asked for from a
 * transparent PermissionActivity, so the context may also be a dialog's or the application's.
 */
public class PermissionUtils {

    /**
     * Holds the same two permissions as STORAGE_PERMISSIONS.
     */
    public static final String[] EXTERNAL_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The ordinal is sent as the request code, so EXTERNAL is 0 and CAMERA 1, and reordering the
     * constants changes them.
     */
    public enum RequestCode {
        EXTERNAL, CAMERA
    }

    public interface PermissionCallback {
        void onGranted();

        /**
         * @param permissions the permissions still missing
         * @param never       true when at least one of them may no longer be asked for
         */
        void onDenied(String[] permissions, boolean never);
    }

    /**
     * Asks for the permissions not yet held and reports the outcome to callback.
     */
    public static void requestPermissions(Context context, RequestCode code, String[] permissions, PermissionCallback callback) {
        // Only the missing permissions are passed on; an empty array reports onGranted at once
        // without opening any screen.
        String[] missing = getDenied(context, permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        // A single static slot: a second request made before PermissionActivity starts replaces
        // this callback, which then never hears back.
        PermissionActivity.pendingCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing);
        intent.putExtra(PermissionActivity.EXTRA_REQUEST_CODE, code.ordinal());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The given permissions that are not granted yet.
     */
    static String[] getDenied(Context context, String[] permissions) {
        // Keeps the order of the input, and duplicates too.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}

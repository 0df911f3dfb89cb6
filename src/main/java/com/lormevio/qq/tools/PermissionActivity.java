/*
 * Runs one permission request per launch: onCreate takes the callback that PermissionUtils left in
 * the static pendingCallback and clears it, asks for the permissions named in the intent, and
 * onRequestPermissionsResult finishes the screen and reports either onGranted or onDenied.
 */
package com.lormevio.qq.tools;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Transparent screen that asks for the permissions PermissionUtils passes it, hands the outcome to
 * the pending callback and finishes.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "PERMISSIONS";
    static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";

    static PermissionUtils.PermissionCallback pendingCallback;

    private PermissionUtils.PermissionCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the static at once means a second instance, such as one re-created later, finds
        // no callback and finishes without asking.
        callback = pendingCallback;
        pendingCallback = null;
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Nothing to ask or nobody to tell: the screen closes without showing a dialog.
        if (callback == null || permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.PermissionCallback result = callback;
        // Nulled first, so a repeated result call reports nothing.
        callback = null;
        finish();
        // Grants are checked again rather than read from grantResults.
        String[] denied = PermissionUtils.getDenied(this, permissions);
        if (result == null) {
            return;
        }
        if (denied.length == 0) {
            result.onGranted();
        } else {
            boolean never = false;
            for (String permission : denied) {
                // After a denial a false rationale flag means the system will no longer show the
                // prompt; one such permission makes never true.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    never = true;
                }
            }
            result.onDenied(denied, never);
        }
    }
}

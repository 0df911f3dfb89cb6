/*
 * Empty PermissionCallback, so callers override only the events they handle.
 */
package com.lormevio.qq.tools;

public class SimplePermissionCallback implements PermissionUtils.PermissionCallback {

    @Override
    public void onDenied(String[] permission, boolean never) {

    }

    @Override
    public void onGranted() {

    }
}

package com.lormevio.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The casts hold only if Glide builds CustomRequestManager instances; otherwise they throw
 * ClassCastException.
 */
public final class RequestManagers {
    @NonNull
    public static CustomRequestManager with(@NonNull Context context) {
        return (CustomRequestManager) Glide.with(context);
    }

    @NonNull
    public static CustomRequestManager with(@NonNull FragmentActivity activity) {
        return (CustomRequestManager) Glide.with(activity);
    }
}

/*
 * Wraps one named SharedPreferences file. Each call reopens that file by the current prefsName in
 * private mode, so setPrefsName redirects every later read, write and clear.
 */
package com.ralvero.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Set;

public class PrefsHelper {

    /**
     * The initial value is always replaced by the constructor's argument.
     */
    private String prefsName = "user_info";

    public PrefsHelper(String prefsName) {
        this.prefsName = prefsName;
    }

    public void setPrefsName(String prefsName) {
        this.prefsName = prefsName;
    }

    public boolean getBooleanOrTrue(@NonNull final Context context, @NonNull final String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key,true);
    }

    /**
     * An absent key returns -1, so a stored -1 cannot be told apart from a missing key.
     */
    public int getInt(@NonNull final Context context, @NonNull final String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public String getString(@NonNull final Context context, @NonNull final String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Dispatches on the runtime type. Any object that is not one of the five listed types is cast
     * to Set<String>, so another type throws ClassCastException before anything is written. apply
     * commits in memory at once and writes to disk asynchronously.
     */
    public void put(@NonNull final Context context, @NonNull final String key, @NonNull final Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if(object instanceof String){
            editor.putString(key, (String) object);
        } else if(object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        } else if(object instanceof Integer){
            editor.putInt(key, (Integer) object);
        } else if(object instanceof Long){
            editor.putLong(key, (Long) object);
        } else if(object instanceof Float){
            editor.putFloat(key, (Float) object);
        } else {
            editor.putStringSet(key, (Set<String>) object);
        }
        editor.apply();
    }

    public boolean getBooleanOrFalse(@NonNull final Context context, @NonNull final String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public void clear(@NonNull final Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

}

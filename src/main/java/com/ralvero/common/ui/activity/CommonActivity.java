package com.ralvero.common.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ralvero.common.core.ActivityStackManager;

/**
 * Base activity: registers the activity stack (so logout can find every screen) and shows toasts.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * Runs for every activity; only the first register call with this application takes effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so that this activity's own creation is already seen.
        ActivityStackManager.getInstance().register(getApplication());
        super.onCreate(savedInstanceState);
    }

    /**
     * Toast needs a thread with a Looper, so call this from the main thread.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

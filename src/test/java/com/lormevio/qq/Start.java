/*
 * Runs the app's start once and leaves a record of it: the first screen's class, its visible texts
 * in view-tree order and a PNG of its drawn window. AppHarness does the server setup and the
 * launch; this class only waits, captures the screen and stops the server.
 */
package com.lormevio.qq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: brings up the stand-in server and puts its address in the host setting, runs
 * LaunchActivity, follows it to the screen it opens, prints that screen and its texts and writes a
 * PNG of it to target/start.png. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = AppHarness.startServer();
        System.out.println("stand-in server: " + server.host());
        try {
            Activity screen = AppHarness.launch();
            // The condition is never true, so this idles the main looper for the full two seconds
            // and lets the screen's pending work settle before capture.
            AppHarness.idleUntil(() -> false, 2000);
            View decor = screen.getWindow().getDecorView();
            System.out.println("screen: " + screen.getClass().getName());
            StringBuilder texts = new StringBuilder();
            collectTexts(decor, texts);
            System.out.println("texts:" + texts);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/start.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("png: " + out.getAbsolutePath());
        } finally {
            // Stopped in finally, so a failed launch or capture still frees the server.
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels are collected; children are
        // visited depth-first in child order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones dropped: " Pay " appends " [Pay]", and a
            // whitespace-only text appends nothing.
            if (text != null && text.toString().trim().length() > 0) {
                out.append(" [").append(text.toString().trim()).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}

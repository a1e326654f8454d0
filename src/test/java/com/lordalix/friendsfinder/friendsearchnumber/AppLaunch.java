/*
 * Walks the app's screens under Robolectric with native graphics, so views really draw into
 * bitmaps. run() builds each activity from the current intent, saves a picture of it through
 * save(), then advances the main looper one second at a time. Whatever activity the screen starts
 * in that time becomes the next intent. The outer loop ends once a screen starts nothing within
 * IDLE_SECONDS.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command: starts the manifest's launcher activity under Robolectric and lets the
 * main looper run, starting each activity the screen on show starts, as the system would. Prints
 * each screen that opens and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    /**
     * Longest wait, in one-second steps, for a screen to start the next one; a screen that starts
     * its next after 2.5 s is caught on the third step.
     */
    private static final int IDLE_SECONDS = 10;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the package has no launcher activity; the loop then never runs and only the
        // closing line prints.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter numbers the PNG files in opening order, e.g. 1-<ClassName>.png for the first
        // screen.
        for (int screen = 1; intent != null; screen++) {
            // Each intent must name its component explicitly, and its class must extend Activity,
            // or this line throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible, so
            // it is on show before being drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            save(activity, png);
            System.out.println("Screen " + screen + ": " + type.getSimpleName() + " (" + png + ")");
            // Clearing the intent lets the inner loop's null test both keep the wait going and end
            // the outer loop when nothing starts.
            intent = null;
            for (int second = 0; second < IDLE_SECONDS && intent == null; second++) {
                // Moves the paused looper's clock on by one second, running each delayed post that
                // falls due in it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Takes the oldest intent the activity started, or null if it has started none
                // yet.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("No screen opened for " + IDLE_SECONDS + " s: the app waits for the user.");
    }

    /**
     * Nothing attaches the decor view to a real surface, so it is measured, laid out and drawn by
     * hand at the full display size.
     */
    private static void save(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // EXACTLY specs force the root to the display's pixel size whatever its layout params ask.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Starts the local test server, finds the package's launcher activity through the package manager,
 * and brings it up in Robolectric. It then records what the screen shows. The text report holds
 * the server address, the application class, the activity name and an indented dump of every
 * visible non-empty TextView. The report is written to target/screen.txt and printed even when the
 * activity class can't be loaded or the picture can't be drawn.
 */
package com.obdera.english;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): runs the replacement server, starts the application and the manifest's
 * launcher activity in Robolectric, and writes what the screen shows to target/screen.txt and
 * target/screen.png. Not one of the tests: run it with `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String server = TestServer.start();
        StringBuilder out = new StringBuilder("server " + server + "\napplication "
                + RuntimeEnvironment.getApplication().getClass().getName() + " started\n");
        // Asks only for MAIN/LAUNCHER activities within this package, and the first match is taken
        // as the launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.obdera.english");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Class<?> type = null;
        try {
            // A class that can't be loaded is noted in the report instead of failing the run, so
            // the text file is still written.
            type = Class.forName(launchers.get(0).activityInfo.name);
        } catch (ClassNotFoundException e) {
            out.append("the launcher activity is not built yet: ").append(e.getMessage()).append('\n');
        }
        if (type != null) {
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            // Twenty idle passes of 100 ms give the screen about two seconds to load data before
            // it is read.
            for (int i = 0; i < 20; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            out.append("activity ").append(type.getName()).append('\n');
            dump(root, 0, out);
            // With native graphics the rendering can fail at run time, and a zero width or height
            // makes createBitmap throw. Both cases are caught and written up as "no picture",
            // while the text report is kept.
            try {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
            } catch (RuntimeException | LinkageError e) {
                out.append("no picture: ").append(e).append('\n');
            }
        }
        Files.write(new File("target/screen.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(out);
    }

    /**
     * Skips a view that isn't visible together with its whole subtree. Each level indents by two
     * spaces, so a TextView three levels below the decor view starts with six spaces.
     */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}

/*
 * Drives the real launch path under Robolectric: the package manager's launch intent opens the
 * welcome screen, a showing dialog is captured and accepted, and the activity then started is
 * built from its intent. save renders a view tree into an ARGB bitmap, writes it as PNG and passes
 * the tree to print, which writes one indented line per view.
 */
package com.norsara.balancing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsara.balancing.mvp.ui.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric the way a phone does (README: "Start"): the launcher
 * activity, its privacy notice accepted, then the activity it opens. Each screen is saved as a
 * PNG under target/ and its view tree is printed. Not a test (no *Test name), run on request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Idling runs what the welcome screen posted to the main thread, so a dialog it shows is
        // open before the check below.
        ShadowLooper.idleMainLooper();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            save(dialog, "start-1-privacy.png");
            // Clicking st_enble accepts the notice; the started activity read next then comes from
            // this click, or from the welcome screen itself when no dialog showed.
            dialog.findViewById(R.id.st_enble).performClick();
        } else {
            save(welcome.getWindow().getDecorView(), "start-1-welcome.png");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        // The class is resolved from the intent's component name, so whichever activity the
        // welcome screen opened is the one set up.
        Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(opened, next).setup().get();
        ShadowLooper.idleMainLooper();
        save(main.getWindow().getDecorView(), "start-2-main.png");
    }

    private static void save(View root, String name) throws IOException {
        // createBitmap refuses a zero width or height, so a view that was never laid out still
        // yields a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must already exist or
        // FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        print(root, "");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " [" + view.getLeft() + "," + view.getTop()
                + " " + view.getWidth() + "x" + view.getHeight() + "]" + shown);
        // A line reads like TextView #title "Go" [0,48 360x56]; a hidden group is printed with
        // (hidden) but its children are left out.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Starts the app the way Android would and walks through the screens it opens. Each pass builds
 * the activity from the current intent, idles the main looper, saves a PNG of the window and
 * prints its texts. Dialog fragments shown over the screen are handled the same way, and a consent
 * dialog is answered. The next activity the screen started becomes the next intent, until none is
 * left; the notifications posted are then listed.
 */
package com.melnovio.cleaner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app as Android would, in Robolectric. Robolectric
 * creates the application the manifest names; this then starts the activity that the manifest's
 * MAIN/LAUNCHER filter names, and after it whatever activity the app starts next. Each screen
 * (and each dialog shown over it) is drawn to target/screens/NN-name.png and its visible texts
 * are printed. A first-run consent dialog is answered as a user would: tick cb_agree, tap agree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {

    /**
     * Relative to the parent of the working directory: run from a module folder, the images land
     * in target/screens next to it.
     */
    File dir = new File(new File(System.getProperty("user.dir")).getParentFile(), "target/screens");
    /**
     * Numbers the shots in order; the third becomes 03-Name.png.
     */
    int shots;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Null when the manifest has no launcher activity, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            // The intent is passed on so the activity sees the same extras it was started with.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work posted during setup, so the shot shows the settled screen.
            ShadowLooper.idleMainLooper();
            show(activity.getWindow().getDecorView(), type.getSimpleName());
            // Only support-library dialog fragments are looked at; dialogs shown some other way
            // are neither captured nor answered.
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                    if (dialog != null && dialog.isShowing()) {
                        View decor = dialog.getWindow().getDecorView();
                        show(decor, fragment.getClass().getSimpleName());
                        // Returns at once for dialogs without cb_agree, so other dialogs are only
                        // captured.
                        answerConsent(decor);
                    }
                }
            }
            // Takes the next activity this screen started, so only the first of several is
            // followed; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("the app started no further activity");
        // Covers everything posted during the whole run, by any screen.
        for (Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.print("notification posted: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ", actions:");
            for (Notification.Action action : posted.actions) {
                System.out.print(" " + action.title);
            }
            System.out.println();
        }
    }

    /** Ticks the consent box and taps agree, as a first-time user does. */
    void answerConsent(View dialog) throws Exception {
        View box = dialog.findViewById(R.id.cb_agree);
        if (box == null) {
            return;
        }
        // The box is ticked before agree is tapped, in the same order as in MyApplicationTest.
        box.performClick();
        ShadowLooper.idleMainLooper();
        // Skips the check animation, so the saved image shows the box already ticked.
        box.jumpDrawablesToCurrentState();
        show(dialog, "consent-ticked");
        dialog.findViewById(R.id.tv_agreement).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("tapped agree");
    }

    void show(View view, String name) throws Exception {
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        // createBitmap rejects a zero size, so a view that was never laid out is drawn into a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file.getName() + " (" + view.getWidth() + "x" + view.getHeight() + "):");
        printTexts(view);
    }

    static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // WebView is a ViewGroup, so it is tested first and prints its last URL instead of its
        // children.
        if (view instanceof WebView) {
            System.out.println("    [page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String box = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println("    " + box + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

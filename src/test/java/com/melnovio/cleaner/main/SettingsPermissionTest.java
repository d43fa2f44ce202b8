/*
 * Checks the settings page and the permission screens it leads to, all built on MainTestSupport's
 * fresh state. The quick-clean switch depends on the overlay permission, and without it the flow
 * goes through FloatPermissionDialogActivity. That dialog opens the system page and then a guide,
 * and it closes once the permission is present on its return. The permission guides close on a
 * tap, and the notification dialog opens the app's notification settings.
 */
package com.melnovio.cleaner.main;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.SettingsManager;
import com.melnovio.cleaner.mvp.view.activity.FloatGuideActivity;
import com.melnovio.cleaner.mvp.view.activity.FloatPermissionDialogActivity;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.mvp.view.activity.SecurityPrivacyActivity;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.mvp.view.fragment.AboutUsFragment;
import com.melnovio.cleaner.mvp.view.fragment.NotificationPermissionDialogFragment;
import com.melnovio.cleaner.mvp.view.fragment.PermissionGuideActivity;
import com.melnovio.cleaner.mvp.view.fragment.SettingsPageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.main.MainTestSupport.home;
import static com.melnovio.cleaner.main.MainTestSupport.nextStarted;
import static com.melnovio.cleaner.main.MainTestSupport.start;
import static com.melnovio.cleaner.main.MainTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings page, the overlay-permission dialog with its guide, and the permission guides. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPermissionTest {

    @Rule
    public MainTestSupport.Fresh fresh = new MainTestSupport.Fresh();

    @Test
    public void settingsSwitchNeedsTheOverlayPermissionAndRowsOpenTheirPages() {
        MainActivity main = start();
        click(home(main).iv_setting);
        SettingsPageFragment settings = (SettingsPageFragment) top(main);
        // Without the overlay permission, tapping quick-clean leaves the switch off and starts the
        // overlay-permission dialog instead.
        ShadowSettings.setCanDrawOverlays(false);
        click(settings.layoutQuickClean);
        assertFalse(settings.switchQuickClean.isChecked());
        assertEquals(FloatPermissionDialogActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once overlays are allowed, the same tap turns the switch on and saves it in
        // SettingsManager.
        ShadowSettings.setCanDrawOverlays(true);
        click(settings.layoutQuickClean);
        assertTrue(settings.switchQuickClean.isChecked());
        assertTrue(SettingsManager.getInstance().isQuickClean());

        click(settings.layoutUserContract);
        assertEquals(UserPrivacyActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(settings.layoutPrivatePolicy);
        assertEquals(SecurityPrivacyActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(settings.getView().findViewById(R.id.layout_app_memory_space_analyze));
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, nextStarted().getAction());
        // The mail row starts a wrapping intent whose EXTRA_INTENT holds the mailto intent.
        click(settings.getView().findViewById(R.id.phone_mail));
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // About opens as a fragment in the container, not as a new activity.
        click(settings.layoutAbout);
        assertEquals(AboutUsFragment.class, top(main).getClass());
        assertEquals("Cleaner V1.0", ((TextView) top(main).getView().findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void floatDialogOpensThePermissionPageAndGuideAndClosesOnceGranted() {
        // The dialog starts with no overlay permission and quick-clean off, so its finishing later
        // can only come from the grant.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsManager.getInstance().setQuickClean(false);
        ActivityController<FloatPermissionDialogActivity> controller = Robolectric.buildActivity(FloatPermissionDialogActivity.class).setup();
        FloatPermissionDialogActivity dialog = controller.get();
        // The positive button first starts the system overlay page, and 300 ms later the guide, so
        // the two started intents are taken in that order.
        click(dialog.tvPositive);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        idle(300);
        assertEquals(FloatGuideActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Stopping the dialog, granting the permission and bringing it back makes it recheck: it
        // finishes and turns quick-clean on.
        controller.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        controller.restart().resume();
        assertTrue(dialog.isFinishing());
        assertTrue(SettingsManager.getInstance().isQuickClean());

        // The guide shows its animation, and a tap on the animation's parent closes it.
        FloatGuideActivity guide = Robolectric.buildActivity(FloatGuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.lottieGuide.getVisibility());
        ((View) guide.lottieGuide.getParent()).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guidesShowAndCloseAndTheNotificationDialogOpensItsSettings() {
        // The usage guide here is the class in the fragment package, which closes from its
        // ivClose.
        PermissionGuideActivity usage = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        click(usage.ivClose);
        assertTrue(usage.isFinishing());

        String maker = Build.MANUFACTURER;
        // Build.MANUFACTURER is a final static field, so it is changed through reflection; the
        // finally block puts it back even if an assertion fails.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            com.melnovio.cleaner.mvp.view.activity.PermissionGuideActivity brand =
                    Robolectric.buildActivity(com.melnovio.cleaner.mvp.view.activity.PermissionGuideActivity.class).setup().get();
            // For this brand value, the activity package's guide shows its alternate layout, and a
            // tap on that layout's parent closes it.
            assertEquals(View.VISIBLE, brand.altGuideLayout.getVisibility());
            ((View) brand.altGuideLayout.getParent()).performClick();
            assertTrue(brand.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }

        // The notification dialog is shown on a bare TestHost and idled so that its view exists
        // before the tap.
        TestHost host = TestHost.start();
        NotificationPermissionDialogFragment notification = new NotificationPermissionDialogFragment();
        notification.show(host.getSupportFragmentManager(), "notification");
        idle(100);
        // The positive button opens the app's notification settings for this package and removes
        // the dialog.
        click(notification.tvPositive);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(host.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(notification.isAdded());
    }
}

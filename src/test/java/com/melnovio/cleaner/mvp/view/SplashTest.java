package com.melnovio.cleaner.mvp.view;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.mvp.view.activity.SplashActivity;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.support.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: consent on the first start, straight on to the main page later. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static final String MAIN = "com.melnovio.cleaner.mvp.view.activity.MainActivity";

    @Before
    public void setUp() {
        SpHelper.globalInstance.clear();
    }

    @Test
    public void firstStartAsksForConsentAndGoesOnOnceAgreed() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("userAgreementPrivacyFragment");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getView().findViewById(R.id.cb_agree).performClick();
        dialog.getView().findViewById(R.id.tv_agreement).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.destroy();
    }

    @Test
    public void laterStartsSkipTheDialog() {
        AppPrefs.saveAgreePrivacy("Agree");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("userAgreementPrivacyFragment"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.destroy();
    }
}

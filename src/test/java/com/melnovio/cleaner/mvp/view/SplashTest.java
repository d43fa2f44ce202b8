/*
 * Drives SplashActivity under Robolectric through the consent flow: the dialog on a first start,
 * its agree and disagree buttons, the two links it opens, and the skip straight to MainActivity
 * once consent is stored. Every test calls start(), which builds the activity through its whole
 * lifecycle and then looks up the dialog fragment by its tag. That lookup gives null when the
 * activity never showed the dialog. The test object registers on the default EventBus before each
 * test, so onToggle records every Toggle flag posted in that test, and it unregisters afterwards.
 * Stored consent is read and written through AppPrefs.
 */
package com.melnovio.cleaner.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.model.Toggle;
import com.melnovio.cleaner.mvp.view.activity.SecurityPrivacyActivity;
import com.melnovio.cleaner.mvp.view.activity.SplashActivity;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.support.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static com.melnovio.cleaner.TestHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: the consent dialog on the first start, with the two pages its links open, and
 * straight on to the main page later.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Matched against the started intent's component class name, so only the name string is needed
     * here.
     */
    static final String MAIN = "com.melnovio.cleaner.mvp.view.activity.MainActivity";

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    /**
     * Set by start(); every test must call start() before tearDown runs, since tearDown destroys
     * this controller.
     */
    ActivityController<SplashActivity> controller;
    SplashActivity splash;
    /**
     * Null when no fragment with the consent tag was added, which is the expected case once
     * consent is stored.
     */
    DialogFragment dialog;
    /**
     * Toggle flags in the order they were posted; an empty list means none was posted.
     */
    List<Boolean> toggles = new ArrayList<>();

    @Subscribe
    public void onToggle(Toggle toggle) {
        toggles.add(toggle.isFlag());
    }

    @Before
    public void register() {
        // Registration happens before any test calls start(), so events posted while the activity
        // is created are caught too.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the shared default bus from keeping this instance and sending it
        // events from later tests.
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    void start() {
        // setup() runs create, start, resume and makes the activity visible, so the dialog is
        // already showing when this returns.
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = controller.get();
        dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("userAgreementPrivacyFragment");
    }

    @Test
    public void firstStartAsksForConsentAndGoesOnOnceAgreedWithTheBoxTicked() {
        start();
        assertTrue(dialog.getDialog().isShowing());
        // A back press must not dismiss the dialog; consent can only be given or refused with the
        // buttons.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());

        // Agreeing without ticking the box only shows a toast: nothing is stored, no Toggle is
        // posted and no activity starts.
        click(dialog.getView().findViewById(R.id.tv_agreement));
        assertEquals("请仔细阅读并勾选我已阅读", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(TextUtils.isEmpty(AppPrefs.getPrivacyAgreement()));
        assertTrue(toggles.isEmpty());
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so null
        // here means nothing was started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The box is ticked first; agreeing then stores "Agree", posts exactly one true Toggle,
        // removes the dialog and hands over to MainActivity.
        click(dialog.getView().findViewById(R.id.cb_agree));
        click(dialog.getView().findViewById(R.id.tv_agreement));
        assertEquals("Agree", AppPrefs.getPrivacyAgreement());
        assertEquals(1, toggles.size());
        assertTrue(toggles.get(0));
        assertFalse(dialog.isAdded());
        assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeShowsTheTipAndStays() {
        start();
        // Disagreeing still posts a Toggle, but a false one, while the dialog stays up and no
        // consent is stored.
        click(dialog.getView().findViewById(R.id.tv_dis_agreement));
        assertEquals(splash.getString(R.string.tip_remove_app), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(TextUtils.isEmpty(AppPrefs.getPrivacyAgreement()));
        assertEquals(1, toggles.size());
        assertFalse(toggles.get(0));
    }

    @Test
    public void linksOpenTheirPagesWhichCloseOnBack() throws Exception {
        start();
        click(dialog.getView().findViewById(R.id.tv_user_agreement));
        // open() takes the intent queued by the click, so each link must be checked right after it
        // is clicked.
        Activity page = open(UserPrivacyActivity.class, "user_agreement.html");
        assertEquals(page.getString(R.string.user_agreement), ((TextView) page.findViewById(R.id.center_tv)).getText().toString());
        // The page's own back icon finishes it; no system back press is needed.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        click(dialog.getView().findViewById(R.id.tv_privacy));
        page = open(SecurityPrivacyActivity.class, "privacy.html");
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void laterStartsSkipTheDialog() {
        // Consent stored before start() makes the launcher skip the dialog, so the tag lookup
        // gives null.
        AppPrefs.saveAgreePrivacy("Agree");
        start();
        assertNull(dialog);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Starts the activity the link asked for and checks that its WebView shows the asset page. */
    Activity open(Class<? extends Activity> type, String asset) throws Exception {
        // Taking this intent also removes it from the queue, so the next link click starts from an
        // empty queue.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The page is built from the captured intent, so it receives whatever extras the link put
        // in.
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The WebView must have loaded the named file from the app's assets folder.
        assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
        // Reading the asset itself shows that the file is packaged and is an HTML page;
        // try-with-resources closes the stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // stream as one string.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>"));
        }
        return page;
    }
}

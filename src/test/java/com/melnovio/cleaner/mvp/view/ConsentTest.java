package com.melnovio.cleaner.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.model.Toggle;
import com.melnovio.cleaner.mvp.view.activity.SecurityPrivacyActivity;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.mvp.view.fragment.UserAgreementPrivacyFragment;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.support.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consent dialog as SplashActivity shows it (a plain activity hosts it until SplashActivity
 * joins the build; SplashTest covers the splash side), and the two pages its links open.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    FragmentActivity host;
    UserAgreementPrivacyFragment dialog;
    List<Boolean> toggles = new ArrayList<>();

    @Subscribe
    public void onToggle(Toggle toggle) {
        toggles.add(toggle.isFlag());
    }

    @Before
    public void showDialog() {
        SpHelper.globalInstance.clear();
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = UserAgreementPrivacyFragment.newInstance(true);
        dialog.setCancelable(false);
        dialog.show(host.getSupportFragmentManager(), "userAgreementPrivacyFragment");
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    static void click(int id, UserAgreementPrivacyFragment dialog) {
        dialog.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void agreeActsOnlyWithTheBoxTicked() {
        click(R.id.tv_agreement, dialog);
        assertEquals("请仔细阅读并勾选我已阅读", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(TextUtils.isEmpty(AppPrefs.getPrivacyAgreement()));
        assertTrue(toggles.isEmpty());

        click(R.id.cb_agree, dialog);
        click(R.id.tv_agreement, dialog);
        assertEquals("Agree", AppPrefs.getPrivacyAgreement());
        assertEquals(1, toggles.size());
        assertTrue(toggles.get(0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void disagreeShowsTheTipAndStays() {
        click(R.id.tv_dis_agreement, dialog);
        assertEquals(host.getString(R.string.tip_remove_app), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(TextUtils.isEmpty(AppPrefs.getPrivacyAgreement()));
        assertEquals(1, toggles.size());
        assertFalse(toggles.get(0));
    }

    @Test
    public void linksOpenTheirPagesWhichCloseOnBack() throws Exception {
        click(R.id.tv_user_agreement, dialog);
        Activity page = open(UserPrivacyActivity.class, "user_agreement.html");
        assertEquals(page.getString(R.string.user_agreement), ((TextView) page.findViewById(R.id.center_tv)).getText().toString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        click(R.id.tv_privacy, dialog);
        page = open(SecurityPrivacyActivity.class, "privacy.html");
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** Starts the activity the link asked for and checks that its WebView shows the asset page. */
    Activity open(Class<? extends Activity> type, String asset) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>"));
        }
        return page;
    }
}

package com.melnovio.cleaner.wxclean;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for MainActivity: a root page in the container, each screen opened over it with
 * switchFragment as the home page does, and files on the external storage.
 */
public class CleanHost extends BaseMvpActivity {

    public static class RootFragment extends BaseMvpFragment {
        @Override public int getLayoutId() { return R.layout.item_wx_image_section; }
        @Override public void initViews(View view) { }
        @Override public void initListeners(View view) { }
        @Override public void initData() { }
        @Override public void createPresenters(List<Presenter> presenters) { }
    }

    public RootFragment root = new RootFragment();

    @Override public int getLayoutId() { return 0; }
    @Override public void initViews() { }
    @Override public void createPresenters(List<Presenter> presenters) { }

    @Override
    public void init() {
        FrameLayout container = new FrameLayout(this);
        container.setId(android.support.design.R.id.container);
        setContentView(container);
        getSupportFragmentManager().beginTransaction().add(container.getId(), root).commitNow();
    }

    /** Frames follow the main clock, so the screens' endless pulse animations cannot spin idling. */
    public static CleanHost open(Fragment screen) {
        ShadowChoreographer.setPaused(true);
        CleanHost host = Robolectric.buildActivity(CleanHost.class).setup().get();
        host.switchFragment(host.root, screen);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return host;
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Grants storage and answers the permission request the screen made. */
    public void grantRequestedStorage() {
        ShadowActivity.PermissionsRequest request = shadowOf(this).getLastRequestedPermission();
        grantStorage();
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** A file of that many bytes under the external storage. */
    public static File file(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Clicks, then lets a frame pass so posted work and layout run. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets the scans' threads run and moves the main clock with the wall clock (which the screens'
     * own timing reads) until the check holds.
     */
    public static void idleUntil(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 1500 && !check.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        if (!check.call()) {
            throw new AssertionError("timed out");
        }
    }

    public Fragment top() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}

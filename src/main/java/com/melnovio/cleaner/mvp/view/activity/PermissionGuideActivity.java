/*
 * Shows a full-window animated guide for granting device-level permissions, choosing the layout
 * and Lottie animation by device brand. initViews reads the entrance extra, stretches the window
 * to the display size and binds the views before calling updateGuideView, which uses every bound
 * field. Each guide shown sends a guideAnimationShow event with the entrance, the permission item
 * and the lowercased manufacturer. onClick closes the activity for any view.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.rom.FeatureFlags;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

public class PermissionGuideActivity extends BaseMvpActivity {

    public RelativeLayout mainGuideLayout;
    public RelativeLayout altGuideLayout;
    public TextView statusText;
    public RelativeLayout oppoLayout;
    public LottieAnimationView popupAnimation;
    public LottieAnimationView permissionAnimation;
    public LottieAnimationView oppoAnimation;
    /**
     * Set in updateGuideView. Together with lockScreenGranted, it picks one of three guides in the
     * first brand branch.
     */
    public boolean backgroundPopupGranted;
    public boolean lockScreenGranted;

    /**
     * From the permissionguideEntrance extra. It is null when the extra is missing and is then
     * sent as null in the tracking events.
     */
    public String entrance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_guide_rom;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public void initViews() {
        entrance = getIntent().getStringExtra("permissionguideEntrance");

        // The display's width and height in pixels are written into the window attributes, so the
        // window covers the whole display.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);

        mainGuideLayout = findViewById(R.id.permission_guide_main_layout);
        altGuideLayout = findViewById(R.id.permission_guide_alt_layout);
        statusText = findViewById(R.id.permission_guide_status_text);
        oppoLayout = findViewById(R.id.oppo_permission_guide_layout);
        oppoAnimation = findViewById(R.id.oppo_permission_statu_view);
        popupAnimation = findViewById(R.id.permission_statu_view);
        permissionAnimation = findViewById(R.id.permission_guide_repeat_icon);

        // Must follow the findViewById calls, since updateGuideView uses all of these fields.
        updateGuideView();
    }

    public final void updateGuideView() {
        // The first brand check chooses one of three guides by the two flags, and the second shows
        // a single guide. On any other device the views are left unchanged.
        if (FeatureFlags.isXiaomi()) {
            backgroundPopupGranted = PermissionHelper.isBackgroundPopupAllowed(this);
            lockScreenGranted = PermissionHelper.isShowWhenLockedAllowed(this);

            // 检测结果被覆盖, 始终按两项都未授权显示引导
            backgroundPopupGranted = false;
            lockScreenGranted = false;
            // Both flags are false at this point, so this branch is taken: the alternate layout
            // with a looping animation.
            if (!backgroundPopupGranted && !lockScreenGranted) {
                mainGuideLayout.setVisibility(View.GONE);
                altGuideLayout.setVisibility(View.VISIBLE);
                // The image folder is set before setAnimation so the JSON's images load from it.
                // Merge paths and hardware acceleration are enabled before playAnimation starts
                // the loop.
                permissionAnimation.setImageAssetsFolder("images_xiaomi");
                permissionAnimation.setAnimation("btn_xiaomi_2.json");
                permissionAnimation.enableMergePathsForKitKatAndAbove(true);
                permissionAnimation.loop(true);
                permissionAnimation.useHardwareAcceleration(true);
                permissionAnimation.playAnimation();

                // The permission item joins both items with a pipe, and the brand value is
                // Build.MANUFACTURER in lower case.
                StatisticsHelper.trackEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance", entrance, "permissionItem",
                        "background_show|lock_screen", "phoneBrand",
                        Build.MANUFACTURER.toLowerCase()});
            } else if (!backgroundPopupGranted) {
                mainGuideLayout.setVisibility(View.VISIBLE);
                altGuideLayout.setVisibility(View.GONE);
                // This branch and the next share the single-item layout and the same animation;
                // they differ only in the status text and the tracked item.
                statusText.setText("后台弹出界面");
                popupAnimation.setImageAssetsFolder("images_xiaomi");
                popupAnimation.setAnimation("btn_xiaomi_1.json");
                popupAnimation.enableMergePathsForKitKatAndAbove(true);
                popupAnimation.loop(true);
                popupAnimation.useHardwareAcceleration(true);
                popupAnimation.playAnimation();

                StatisticsHelper.trackEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance", entrance, "permissionItem",
                        "后台弹出", "phoneBrand",
                        Build.MANUFACTURER.toLowerCase()});
            } else if (!lockScreenGranted) {
                mainGuideLayout.setVisibility(View.VISIBLE);
                altGuideLayout.setVisibility(View.GONE);
                statusText.setText("锁屏显示");
                popupAnimation.setImageAssetsFolder("images_xiaomi");
                popupAnimation.setAnimation("btn_xiaomi_1.json");
                popupAnimation.enableMergePathsForKitKatAndAbove(true);
                popupAnimation.loop(true);
                popupAnimation.useHardwareAcceleration(true);
                popupAnimation.playAnimation();

                StatisticsHelper.trackEvent("guideAnimationShow",
                        new String[]{"permissionguideEntrance", entrance, "permissionItem",
                        "lock_screen", "phoneBrand",
                        Build.MANUFACTURER.toLowerCase()});
            }
        } else if (FeatureFlags.isOppo()) {
            // The second brand's layout is shown without touching mainGuideLayout or
            // altGuideLayout.
            oppoLayout.setVisibility(View.VISIBLE);
            oppoAnimation.setImageAssetsFolder("images_oppo");
            oppoAnimation.setAnimation("btn_oppo.json");
            oppoAnimation.enableMergePathsForKitKatAndAbove(true);
            oppoAnimation.loop(true);
            oppoAnimation.useHardwareAcceleration(true);
            oppoAnimation.playAnimation();

            StatisticsHelper.trackEvent("guideAnimationShow",
                    new String[]{"permissionguideEntrance", entrance, "permissionItem",
                    "后台运行", "phoneBrand",
                    Build.MANUFACTURER.toLowerCase()});
        }
    }

    /**
     * Closes the guide whichever view is clicked.
     */
    public void onClick(View view) {
        finish();
    }
}

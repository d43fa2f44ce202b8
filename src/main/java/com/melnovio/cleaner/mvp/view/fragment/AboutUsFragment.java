/*
 * A static page. The layout is inflated, initViews fills in the title and the app name with its
 * version, and the back button calls handleBack. It has no presenters and loads no data.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsFragment extends BaseMvpFragment {

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("关于我们");
        String version = "";
        try {
            String name = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            // The leading space and V are added only when versionName exists. If versionName is
            // null or the package lookup fails, the app name shows alone.
            version = name == null ? "" : " V" + name;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) view.findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + version);
    }

    @Override
    public void initListeners(View view) {
        // Back defers to handleBack in the base fragment.
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    @Override
    public void initData() {
    }
}

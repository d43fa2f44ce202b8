/*
 * Stand-in for RxPermissions 0.10 (com.github.tbruyelle:rxpermissions; not served, and its
 * releases with the Fragment constructor are built on AndroidX). request(...) emits true once
 * every permission is granted: at once when they already are, else after the user answers the
 * system dialog, which a headless RxPermissionsFragment asks for through requestPermissions.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        context = fragment.getActivity();
        fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Asks when subscribed to (on the main thread).
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // With no permissions given, this emits true. RxPermissions throws
                // IllegalArgumentException when request gets no permission.
                if (missing.isEmpty()) {
                    return Observable.just(true);
                }
                PublishSubject<Boolean> result = PublishSubject.create();
                getFragment().request(missing.toArray(new String[0]), result);
                return result;
            }
        });
    }

    private RxPermissionsFragment getFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}

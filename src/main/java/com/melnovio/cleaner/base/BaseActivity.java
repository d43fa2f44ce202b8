/*
 * Base activity for screens whose views are bound with ButterKnife.
 */
package com.melnovio.cleaner.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * init() sets the layout, binds the views and then calls initViews; the binding is released in
 * onDestroy.
 */
public abstract class BaseActivity extends com.zentetec.common.app.BaseActivity {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * The binding must come after setContentView, and initViews after the binding, because the
     * bound fields are empty until then.
     */
    public void init() {
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        // This is null when init was never called.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

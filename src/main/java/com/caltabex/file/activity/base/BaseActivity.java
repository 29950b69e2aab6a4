/*
 * Adapts the cleaner's base screen to the duplicate finder's hook names: each base hook forwards
 * to one abstract method here. Subclasses implement init, readIntent and setListeners, which run
 * in whatever order the base class calls its hooks.
 */
package com.caltabex.file.activity.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base screen of the duplicate finder: the cleaner's base screen under this part's hook names.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends com.ralvanix.cleaner.activity.base.BaseActivity<T> {

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void readIntent();

    protected abstract void setListeners();

    @Override
    protected void initContent(Bundle state) {
        init(state);
    }

    @Override
    protected void loadIntentExtras() {
        readIntent();
    }

    @Override
    protected void onContentReady() {
        setListeners();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return handleMenuItem(menuItem);
    }

    /**
     * Menu clicks land here; false reports the item as not handled unless a screen overrides this.
     */
    public boolean handleMenuItem(MenuItem item) {
        return false;
    }
}

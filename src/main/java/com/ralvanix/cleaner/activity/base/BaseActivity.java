/*
 * Common base for this app's screens, generic over the data binding class T of each layout.
 * onCreate keeps a fixed order: lock portrait, bind the layout, load intent extras, set up the
 * toolbar, then call initContent and onContentReady; a layout id of -1 skips all of it. Subclasses
 * use showProgress and hideProgress around background work, and onDestroy dismisses whatever
 * progress object is still held.
 */
package com.ralvanix.cleaner.activity.base;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.ralvanix.cleaner.R;
import com.caltabex.file.storage.Logger;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements Toolbar.OnMenuItemClickListener   {

    /**
     * Null until onCreate binds the layout, and stays null when getLayoutId returns -1.
     */
    protected T binding;
    protected com.d.a.a_2 progressDialog = null;

    /**
     * 初始化标题栏
     */
    private void setupToolbar() {
        // A null toolbar skips the action bar setup entirely.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            String titleStr = getTitleText();
            if (!TextUtils.isEmpty(titleStr)) {
                toolbar.setTitle(titleStr);
            } else {
                toolbar.setTitle(R.string.app_name);
            }
            setSupportActionBar(toolbar);
            // The up arrow reaches onOptionsItemSelected as android.R.id.home, which goes back.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Menu clicks go to onMenuItemClick, which returns false, so none are handled here.
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    protected abstract void initContent(Bundle state);

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            binding = DataBindingUtil.setContentView(this, layoutId);
            // Extras are read before setupToolbar because getTitleText may depend on them, as in
            // ToolsNormalResultActivity.
            loadIntentExtras();
            setupToolbar();
            initContent(savedInstanceState);
            onContentReady();
        }
    }

    protected abstract Toolbar getToolbar();

    protected abstract String getTitleText();

    protected abstract int getLayoutId();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void onContentReady();

    protected abstract void loadIntentExtras();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showProgress() {
        // Created on first use and reused until hideProgress sets it back to null.
        if (progressDialog == null) {
            progressDialog = new com.d.a.a_2(this);
        }
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing by a finishing activity goes with it.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    public void hideProgress() {
        try {
            // A finishing activity keeps its dialog reference until onDestroy, and exceptions from
            // dismissing are logged, not thrown.
            if (isFinishing()) {
                return;
            }
            // Setting the field to null makes the next showProgress create a fresh object.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }
    }
}

/*
 * Hosts the app's main screen: a toolbar with an options menu and a view pager with two tabs. On a
 * back press, a rate prompt may be shown instead of leaving. A counter stored in Preferences under
 * "user_times" decides whether the prompt appears. Declining increments the counter and closes the
 * screen. Accepting sets the counter to 100 and opens the app's store page. Both ways of leaving
 * clear DuplicateFinder's collected flag.
 */
package com.caltabex.file.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.adapter.TabPagerAdapter;
import com.caltabex.file.storage.DuplicateFinder;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.StorageUtils;
import com.caltabex.file.storage.ToastHelper;
import com.caltabex.file.databinding.MainBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.fragment.CleanerFragment;
import com.ralvanix.cleaner.fragment.MoreToolsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainBinding> {

    private TabPagerAdapter tabAdapter;

    /**
     * Colours only the first occurrence of matchString; color is a colour resource id. Example: in
     * "Sure, 5 stars" the match "5" is at index 6, so the span covers 6 to 7. When there is no
     * match, the text is returned unstyled.
     */
    private SpannableString highlightText(String targetString, String matchString, int color) {
        SpannableString ss = new SpannableString(targetString);
        int indexOf = targetString.indexOf(matchString);
        if (-1 != indexOf) {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(color)), indexOf, indexOf + matchString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ss;
    }

    private void setupViewPager() {
        // Fragments and titles are paired by index, so both lists must keep the same order and
        // length.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CleanerFragment());
        fragmentList.add(new MoreToolsFragment());

        List<String> categoryList = new ArrayList<>();
        categoryList.add(getString(R.string.tab_cleaner));
        categoryList.add(getString(R.string.tab_discover));

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, categoryList);
        binding.viewPager.setAdapter(tabAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // The limit of 3 is above the two pages, so neither tab's fragment is destroyed when the
        // other is shown.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupViewPager();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.titleInclude.toolbar;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_duplicate;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onBackPressed() {
        // A shown prompt consumes the back press. The screen then stays open until the user
        // chooses in the dialog.
        boolean showDialog = showRateDialog();
        if (!showDialog) {
            // Clears the collected flag so the next visit collects files again.
            DuplicateFinder.getInstance().setCollected(false);
            super.onBackPressed();
        }
    }

    private boolean showRateDialog() {
        // Counter values: 0 and 1 show the prompt. Each decline adds 1, so after two declines the
        // value is 2 and the prompt stops. Accepting stores 100, which also stops it, as does any
        // value of 103 or more.
        final int i = Preferences.getInstance().getInt("user_times", 0);
        if (i == 100 || i == 2 || i >= 103) {
            return false;
        } else {
            Preferences.getInstance().putInt("user_times", i);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.lv_rate_us_guide, null);
            builder.setView(dialogView);
            // Dismissing the dialog any other way leaves the counter unchanged, so the next back
            // press shows the prompt again.
            final Dialog dialog = builder.create();
            dialog.show();

            TextView tvNo = (TextView) dialogView.findViewById(R.id.tv_no);
            TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
            tvSure.setText(highlightText(getString(R.string.ok_sure), "5", R.color.contact_edit_finish));

            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.c.a.b.a(MainActivity.this, "rate_no_thanks");
                    Preferences.getInstance().putInt("user_times", i + 1);
                    dialog.dismiss();
                    // Declining closes the activity directly, so a second back press is not
                    // needed; the collected flag is cleared as on the normal back path.
                    DuplicateFinder.getInstance().setCollected(false);
                    MainActivity.this.finish();
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Preferences.getInstance().putInt("user_times", 100);
                    com.c.a.b.a(MainActivity.this, "rate_sure");
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Restricted to the store app's package. When no such app resolves, a toast is
                    // shown instead of falling back to a browser.
                    intent.setPackage("com.android.vending");
                    intent.setData(Uri.parse("market://details?id=" + "com.caltabex.file.duplicatefileremover.duplicatefilefinder.duplicatefilefixer"));
                    try {
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            ToastHelper.show(R.string.google_play_not_found);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            return true;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_rate_us:
                StorageUtils.rateApp(this);
                return true;
            case R.id.menu_share_us:
                StorageUtils.shareApp(this);
                return true;
            case R.id.menu_more_tools:
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=1000000000000000000");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            default:
                // Items not handled here go to the BaseActivity handler.
                return super.handleMenuItem(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}

/*
 * Shows the result screen after a clean-up, using the "name" extra as the toolbar title and the
 * "info" extra as the result text. BaseActivity calls loadIntentExtras before initContent, so both
 * fields are set when showResult runs. After a 500 ms delay the image slides in, and only when
 * that animation ends does the text slide in.
 */
package com.ralvanix.cleaner.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.databinding.ApkResultBinding;

/**
 * 通例的结果画面
 */
public class ToolsNormalResultActivity extends BaseActivity<ApkResultBinding> {
    private String itemName;
    private String info;

    @Override
    protected void initContent(Bundle state) {
        showResult();
    }

    private void showResult() {
        if (!TextUtils.isEmpty(info)) {
            // For an info of "12 MB" this shows "12 MB Deleted!"; a null or empty info leaves the
            // text the layout defines.
            binding.textResult.setText(info + " Deleted!");
        }
        // A Handler built here on the main thread posts the first animation to the main looper
        // after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFirstAnimation();
            }
        }, 500);
    }

    private void showFirstAnimation() {
        binding.imageResult.setVisibility(View.VISIBLE);
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        binding.imageResult.startAnimation(anim);
        // Ending the image animation starts the text animation, so the two run one after the other
        // rather than together.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showSecondAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void showSecondAnimation() {
        // The text becomes visible here, once the image animation is over.
        binding.textResult.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        binding.textResult.startAnimation(anim);
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolsTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        // A null or empty name makes BaseActivity fall back to the app name as title.
        return itemName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void onContentReady() {
    }

    @Override
    protected void loadIntentExtras() {
        itemName = getIntent().getStringExtra("name");
        info = getIntent().getStringExtra("info");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Shows the outcome of a scan or delete. It reads a category name and a message from the intent,
 * picks the toolbar title from that category, and writes the message into the result text. After
 * 200 ms it slides in the image, then the text once the image's animation has ended.
 */
package com.caltabex.file.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.databinding.ResultFragmentBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

public class DeleteResultActivity extends BaseActivity<ResultFragmentBinding> {

    /**
     * type is matched against localized category names and info is the message to show; either is
     * null when its extra is absent from the intent.
     */
    private String type, info;

    @Override
    protected void init(Bundle savedInstanceState) {
        showResultInfo();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.titleInclude.toolbar;
    }

    @Override
    protected String getTitleText() {
        int titleId = R.string.app_name;
        // Calling equals on the resource string rather than on type keeps a null type from
        // throwing; no match keeps the app name as the title.
        if (getString(R.string.audios).equals(type)) {
            titleId = R.string.scan_audio_file;
        } else if (getString(R.string.videos).equals(type)) {
            titleId = R.string.scan_video_file;
        } else if (getString(R.string.documents).equals(type)) {
            titleId = R.string.scan_doc_file;
        } else if (getString(R.string.images).equals(type)) {
            titleId = R.string.scan_image_file;
        } else if (getString(R.string.others).equals(type)) {
            // The others category shares the all-files scan title.
            titleId = R.string.scan_all_file;
        }
        return getString(titleId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_result;
    }

    @Override
    protected void readIntent() {
        type = getIntent().getStringExtra("type");
        info = getIntent().getStringExtra("info");
    }

    @Override
    protected void setListeners() {

    }

    private void showResultInfo() {
        // An empty or null info leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(info)) {
            binding.resultText.setText(info);
        }
        // new Handler() binds to the looper of the thread running showResultInfo, so the animation
        // is started on that thread 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateInfoIn();
            }
        }, 200);
    }

    private void animateInfoIn() {
        binding.imageView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        binding.imageView.startAnimation(animation);
        // The listener is attached just after startAnimation, but the animation only advances on
        // later frames, so the end callback still arrives and chains the text animation.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateContentIn();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Runs only from the image animation's end callback, so the image and the text animate one
     * after the other.
     */
    private void animateContentIn() {
        binding.resultText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        binding.resultText.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

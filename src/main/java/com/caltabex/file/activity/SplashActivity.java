/*
 * Shows a splash screen that moves on to the main screen after a short countdown, or at once when
 * clicked. A Timer posts a tick to the UI thread every 500 ms, and each tick decrements the
 * counter. When it drops below 1, goToMain opens the main screen, cancels the timer and finishes.
 */
package com.caltabex.file.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.storage.ActivityLauncher;
import com.caltabex.file.databinding.ContainerBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<ContainerBinding> implements View.OnClickListener {
    private Timer timer;
    /**
     * Counted down on the UI thread. The first tick fires immediately, so from 3 the ticks at 0,
     * 500 and 1000 ms reach 0 and leave after about one second.
     */
    private int countdown = 3;
    /**
     * When set, the next tick clears it and resets the count to 4. Four more ticks, about two
     * seconds, then pass before leaving.
     */
    private boolean paused = false;

    private void startCountdown() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // All reads and writes of countdown and paused happen inside this UI-thread
                // runnable, so the timer thread never touches them directly.
                runOnUiThread(new Runnable() {
                    public void run() {
                        countdown--;
                        if (paused) {
                            paused = false;
                            countdown = 4;
                            return;
                        }
                        if (countdown < 1) {
                            goToMain();
                        }
                    }
                });
            }
        }, 0, 500);
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void goToMain() {
        ActivityLauncher.startMain(this);
        // Cancelling stops further ticks, so a later tick cannot call goToMain a second time.
        stopCountdown();
        finish();
    }

    private void prepareLayout() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        prepareLayout();
        startCountdown();
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {
        goToMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cancelled here so the timer stops posting ticks after the activity is destroyed by
        // any other route.
        stopCountdown();
    }
}

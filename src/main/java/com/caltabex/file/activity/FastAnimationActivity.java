/*
 * Shows a scanning screen that runs the duplicate scan off the main thread and plays looping
 * animations until the scan ends. startScan, called from init, spawns a thread that asks
 * DuplicateFinder to collect files; when collection finishes, the callback starts the duplicate
 * search for scanType and then posts to the UI thread to stop the animations, open the result
 * screen and finish. The animations are built separately, on the first window focus, because they
 * need laid-out view positions. The animator fields are the state shared by these two paths, and
 * both read or write them only on the UI thread.
 */
package com.caltabex.file.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.caltabex.file.activity.base.BaseActivity;
import com.caltabex.file.storage.ActivityLauncher;
import com.caltabex.file.storage.DuplicateFinder;
import com.caltabex.file.storage.Logger;
import com.caltabex.file.databinding.ScanningBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.callback.ScanCallback;

public class FastAnimationActivity extends BaseActivity<ScanningBinding> {

    /**
     * Read from the "type" extra, 0 if absent, and passed unchanged to both the duplicate search
     * and the result screen so the two agree on what was scanned.
     */
    private int scanType;
    /**
     * Kept in fields so stopAnimations can cancel them; all stay null until startAnimations runs,
     * which may be after the scan has already finished.
     */
    private AnimatorSet animatorSet;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator rotationAnimator;
    private ValueAnimator pathAnimator;

    @Override
    protected void init(Bundle savedInstanceState) {
        startScan();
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
        return R.layout.activity_fast_animation;
    }

    @Override
    protected void readIntent() {
        scanType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * The file walk runs on this new thread so the animations keep playing. startDuplicateSearch
     * is called inside onFinished before anything is posted, so it runs on the thread that
     * delivers the callback. Only the view and navigation steps are queued with runOnUiThread,
     * because they must run on the main thread.
     */
    private void startScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DuplicateFinder.getInstance().collectFiles(new ScanCallback() {
                    @Override
                    public void onFinished() {
                        DuplicateFinder.getInstance().startDuplicateSearch(scanType);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("ScanFile asyncScanFiles finish");
                                // The animators repeat forever, so they are cancelled here before
                                // the activity finishes.
                                stopAnimations();
                                ActivityLauncher.showScanResult(FastAnimationActivity.this, scanType);
                                finish();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * View bounds are only laid out by the time the window gains focus, so positions read here are
     * real rather than 0. The animators are built the first time only; they repeat forever, so a
     * later focus finds them still running.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && rotationAnimator == null) {
            startAnimations();
        }
    }

    private void startAnimations() {
        // Reads the laid-out bounds; this is why the method waits for window focus, since before
        // layout these would all be 0.
        int startingPointX = binding.readingGlassImage.getLeft();
        int startingPointY = binding.readingGlassImage.getTop();
        int endPointX = binding.readingGlassImage.getRight();
        int endPointY = binding.readingGlassImage.getBottom();
        int searchXOffSet = binding.readingGlassImage.getLayoutParams().width;
        int searchYOffSet = binding.readingGlassImage.getLayoutParams().height;
        // The oval is shrunk by radius on every side, leaving a small circle. Example: left 100,
        // right 300, top 200, bottom 400 and layout width and height 200 give radius 85 and an
        // oval from (85,185) to (115,215). That is a 30-pixel circle centred on (100,200), the
        // view's original top-left corner, so the glass wobbles around where it was laid out.
        int radius = (endPointX - startingPointX) / 2 - 15;
        final RectF oval = new RectF(startingPointX - (searchXOffSet / 2) + radius, startingPointY - (searchYOffSet / 2) + radius, endPointX - (searchXOffSet / 2) - radius, endPointY - (searchYOffSet / 2) - radius);
        Path path = new Path();
        // Sweeps 359 degrees from the rightmost point of the oval. The PathMeasure below is
        // created with forceClosed true, which adds the short closing segment to the length.
        path.arcTo(oval, 0f, 359f);

        // Moves the reading glass along the circular path
        pathAnimator = ValueAnimator.ofFloat(0, 1);
        pathAnimator.setDuration(3000);
        pathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pathAnimator.setInterpolator(new LinearInterpolator());
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // One buffer per listener, reused on every frame to receive the x and y position from
            // getPosTan.
            private float pos[] = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a linear interpolator the fraction grows evenly from 0 to 1 over 3000 ms.
                // Multiplying it by the path length gives the distance travelled, so one loop of
                // the circle takes three seconds.
                final float value = animation.getAnimatedFraction();
                final PathMeasure pathMeasure = new PathMeasure(path, true);
                pathMeasure.getPosTan(value * pathMeasure.getLength(), pos, null);
                // setX and setY place the view's top-left corner on the path point, which matches
                // the oval being centred on the original top-left corner.
                binding.readingGlassImage.setX(pos[0]);
                binding.readingGlassImage.setY(pos[1]);
            }
        });
        pathAnimator.start();

        int rotation = 360;
        // Turns the image one full revolution every 3000 ms. Because the animation is linear and
        // endless, the restart from 0 to 360 is seamless.
        rotationAnimator = ObjectAnimator.ofFloat(binding.leidaboImage, "rotation", new float[]{0, rotation});
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();

        // Ripple: the frame grows to 1.8 times its size while fading from opaque to invisible,
        // then jumps back and repeats.
        scaleXAnimator = ObjectAnimator.ofFloat(binding.rippleFrame, "scaleX", 1.0f, 1.8f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator = ObjectAnimator.ofFloat(binding.rippleFrame, "scaleY", 1.0f, 1.8f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator = ObjectAnimator.ofFloat(binding.rippleFrame, "alpha", 1.0f, 0.0f);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet replaces each child's own duration, so all three
        // ripple animators last 1000 ms and stay in step.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    private void stopAnimations() {
        // rotationAnimator is assigned only in startAnimations, after pathAnimator. If it is null,
        // the scan ended before the window ever gained focus, and there is nothing to cancel.
        if (rotationAnimator == null) {
            return;
        }
        try {
            rotationAnimator.cancel();
            pathAnimator.cancel();

            animatorSet.cancel();
            scaleXAnimator.cancel();
            scaleYAnimator.cancel();
            alphaAnimator.cancel();
        } catch (Exception e) {
            // Any failure while cancelling is only logged, so the caller still goes on to open the
            // results and finish.
            Logger.error(Log.getStackTraceString(e));
        }
    }
}

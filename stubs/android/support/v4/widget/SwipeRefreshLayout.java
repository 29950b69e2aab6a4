// Stand-in for the support library's SwipeRefreshLayout: a FrameLayout that starts refreshing
// when its content, scrolled to the top, is dragged down far enough; it draws a ring meanwhile.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float density;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.GRAY);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            // Only the first color is used; the library cycles its spinner through all of them.
            paint.setColor(colors[0]);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private boolean canPull() {
        return isEnabled() && !refreshing && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPull();
    }

    // Returns whether a pull is under way. An up event after a pull longer than 64dp refreshes.
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - startY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean pulled = dragging;
                dragging = false;
                if (pulled && ev.getY() - startY > 64 * density && canPull()) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return pulled;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            float r = 12 * density;
            float cx = getWidth() / 2f;
            float cy = 24 * density;
            // Nothing is drawn during a pull and this ring stays still; the library moves its
            // spinner with the finger and keeps it rotating while refreshing.
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 270, false, paint);
        }
    }
}

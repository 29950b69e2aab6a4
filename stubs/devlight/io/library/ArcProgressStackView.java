// Stand-in for the devlight ArcProgressStackView library: a View drawing one ring per model, a
// background arc under a progress arc (progress 0..100), the rings nested from the outside in.
package devlight.io.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ArcProgressStackView extends View {
    public static class Model {
        /**
         * The title is stored but never drawn, unlike the library, which writes each title along
         * its arc.
         */
        private final String title;
        private final float progress;
        private final int bgColor;
        private final int color;

        public Model(String title, float progress, int bgColor, int color) {
            this.title = title;
            this.progress = progress;
            this.bgColor = bgColor;
            this.color = color;
        }

        public float getProgress() {
            return progress;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ArrayList<Model> models = new ArrayList<>();

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setModels(ArrayList<Model> models) {
        this.models = models;
        invalidate();
    }

    public ArrayList<Model> getModels() {
        return models;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (models == null || models.isEmpty()) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // Each ring takes a stroke and a gap of half a stroke.
        float stroke = size / 2 / (models.size() * 1.5f + 0.5f);
        paint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            float inset = stroke / 2 + i * stroke * 1.5f;
            oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
            paint.setColor(model.bgColor);
            canvas.drawArc(oval, 0, 360, false, paint);
            paint.setColor(model.color);
            float progress = Math.max(0, Math.min(100, model.progress));
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        }
    }
}

/*
 * ImageView that clips its drawing to a circle or to a rounded rectangle. On each draw it rebuilds
 * a path from the current size, clips the canvas to that path and lets ImageView draw inside it.
 */
package cn.zalvovo.rhino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁成圆形(type 0)或圆角矩形(type 1)显示的ImageView。
 */
public class RoundImageView extends ImageView {
    /**
     * Private, but it is the default, so a view that never calls setType draws as a circle.
     */
    private static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        // Redraws only when the type actually changes.
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // Any value other than TYPE_ROUND, and not just 0, draws as a circle.
        if (type == TYPE_ROUND) {
            // A 6dp corner radius, which is 18 px at density 3.
            float radius = 6 * getResources().getDisplayMetrics().density;
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        } else {
            // The circle uses the shorter side: a 200x100 view gets radius 50 centered at (100,
            // 50), and its sides are cut off.
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        }
        // save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

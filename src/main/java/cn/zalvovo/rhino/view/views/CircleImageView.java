/*
 * An ImageView that replaces normal drawing. On each onDraw it renders the drawable into a square
 * bitmap sized to the smaller content side, scaled to cover the square and centered. It then
 * paints that bitmap through a shader as a circle centered in the padded area. ImageView's own
 * drawing is not called, so the scale type has no effect here.
 */
package cn.zalvovo.rhino.view.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪后画成内切圆。
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || w <= 0 || h <= 0) {
            return;
        }
        // A new square bitmap is allocated on every draw.
        int size = Math.min(w, h);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // Scales to cover the square. For a 200x100 drawable and size 100, max(0.5, 1) = 1 gives
        // bounds (-50, 0, 150, 100), cropping the sides. Without an intrinsic size the drawable
        // fills the square.
        float scale = dw > 0 && dh > 0 ? Math.max(size / (float) dw, size / (float) dh) : 1;
        int sw = dw > 0 ? Math.round(dw * scale) : size, sh = dh > 0 ? Math.round(dh * scale) : size;
        // The old bounds are saved and restored, so the drawable keeps its original bounds for any
        // other use.
        Rect old = drawable.copyBounds();
        drawable.setBounds((size - sw) / 2, (size - sh) / 2, (size + sw) / 2, (size + sh) / 2);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(old);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.save();
        // Centers the square in the content area; with w 120 and h 80, size is 80 and x shifts by
        // paddingLeft + 20.
        canvas.translate(getPaddingLeft() + (w - size) / 2f, getPaddingTop() + (h - size) / 2f);
        canvas.drawCircle(r, r, r, paint);
        canvas.restore();
    }
}

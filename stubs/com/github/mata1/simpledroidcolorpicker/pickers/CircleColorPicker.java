// Stand-in for the colour picker library's ring picker: a small working hue ring.
package com.github.mata1.simpledroidcolorpicker.pickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue ring: touching the ring picks the hue at the touch's angle around the centre.
 */
public class CircleColorPicker extends View {

    /** Receives the picked colour. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /** Hues in the order the ring shows them, starting at angle 0 and going clockwise. */
    private static final int[] HUES = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    };

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.HSVToColor(new float[]{0f, 1f, 1f});
    private OnColorChangedListener listener;

    public CircleColorPicker(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public CircleColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    /** Sets the listener told about each picked colour. */
    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** Returns the current colour. */
    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 6f;
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, (size - stroke) / 2f, ringPaint);
        centerPaint.setColor(color);
        canvas.drawCircle(cx, cy, size / 6f, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float hue = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                    event.getX() - getWidth() / 2f));
            if (hue < 0) {
                hue += 360;
            }
            color = Color.HSVToColor(new float[]{hue, 1f, 1f});
            invalidate();
            if (listener != null) {
                listener.onColorChanged(color);
            }
        }
        return true;
    }
}

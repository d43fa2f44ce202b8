/*
 * Stand-in for GestureLockView (com.wangnan:gesturelockview 1.0.0, served only by JCenter, gone):
 * a 3x3 pattern lock. The finger joins points 0-8 (row by row); on lifting it, the listener's
 * onSuccess gets the pattern as a string of point indexes, e.g. "0125". The listener is the
 * library's OnGestureLockListener, which this tree holds as com.melnovio.cleaner.callback
 * .ResultCallback. The drawn pattern stays until clearView(), showErrorStatus() or the next touch.
 */
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnovio.cleaner.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF0D86FF;
    private static final int COLOR_ERROR = 0xFFFF4D4F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private final List<Integer> pattern = new ArrayList<>();
    private float radius;
    private float fingerX;
    private float fingerY;
    private boolean drawing;
    private boolean error;
    private ResultCallback listener;

    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearView();
        }
    };

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGestureLockListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the drawn pattern in the error colour, then clears it after the given time.
     */
    public void showErrorStatus(long millis) {
        error = true;
        invalidate();
        removeCallbacks(clearTask);
        postDelayed(clearTask, millis);
    }

    public void clearView() {
        removeCallbacks(clearTask);
        pattern.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + (i % 3 + 0.5f) * cell;
            centerY[i] = top + (i / 3 + 0.5f) * cell;
        }
        radius = cell * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? COLOR_ERROR : COLOR_SELECTED;
        paint.setStrokeWidth(radius / 8);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(i) ? color : COLOR_NORMAL);
            canvas.drawCircle(centerX[i], centerY[i], radius, paint);
        }
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            int from = pattern.get(i - 1);
            int to = pattern.get(i);
            canvas.drawLine(centerX[from], centerY[from], centerX[to], centerY[to], paint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int point : pattern) {
            canvas.drawCircle(centerX[point], centerY[point], radius / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                drawing = true;
                addPointUnderFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addPointUnderFinger();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    StringBuilder result = new StringBuilder();
                    for (int point : pattern) {
                        result.append(point);
                    }
                    if (listener != null) {
                        listener.onSuccess(result.toString());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPointUnderFinger() {
        for (int i = 0; i < 9; i++) {
            if (!pattern.contains(i) && Math.hypot(fingerX - centerX[i], fingerY - centerY[i]) <= radius) {
                pattern.add(i);
            }
        }
    }
}

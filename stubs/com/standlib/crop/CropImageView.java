/*
 * Stand-in for the image cropper library the app was built with (not served by any registry):
 * the picture scaled to fit with a crop window over it. Dragging inside the window moves it,
 * dragging a corner resizes it, and with multi-touch two fingers pinch it.
 */
package com.standlib.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private enum Mode { NONE, MOVE, CORNER, PINCH }

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint guidelinePaint = new Paint();

    private Bitmap bitmap;
    /** The crop window, in the picture's pixels. */
    private final RectF window = new RectF();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean multiTouchEnabled;

    private Mode mode = Mode.NONE;
    private boolean touching;
    private boolean dragLeft, dragTop;
    private float lastX, lastY, startSpan;
    private final RectF startWindow = new RectF();

    public CropImageView(Context context) {
        super(context);
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(0xB3FFFFFF);
        guidelinePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    /** The window's region cut out of the full-size picture. */
    public Bitmap getCroppedImage() {
        int x = Math.round(window.left);
        int y = Math.round(window.top);
        int w = Math.max(1, Math.min(Math.round(window.right), bitmap.getWidth()) - x);
        int h = Math.max(1, Math.min(Math.round(window.bottom), bitmap.getHeight()) - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    /** Maps a rectangle in the picture's pixels onto the view. */
    private RectF toView(RectF r) {
        float s = scale();
        float dx = (getWidth() - bitmap.getWidth() * s) / 2;
        float dy = (getHeight() - bitmap.getHeight() * s) / 2;
        return new RectF(dx + r.left * s, dy + r.top * s, dx + r.right * s, dy + r.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = toView(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        RectF w = toView(window);
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);

        canvas.drawRect(image.left, image.top, image.right, w.top, dimPaint);
        canvas.drawRect(image.left, w.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, w.top, w.left, w.bottom, dimPaint);
        canvas.drawRect(w.right, w.top, image.right, w.bottom, dimPaint);

        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            for (int i = 1; i <= 2; i++) {
                float x = w.left + w.width() * i / 3;
                float y = w.top + w.height() * i / 3;
                canvas.drawLine(x, w.top, x, w.bottom, guidelinePaint);
                canvas.drawLine(w.left, y, w.right, y, guidelinePaint);
            }
        }
        canvas.drawRect(w, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                mode = pick(lastX, lastY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (multiTouchEnabled && event.getPointerCount() == 2) {
                    mode = Mode.PINCH;
                    startSpan = span(event);
                    startWindow.set(window);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.PINCH) {
                    pinch(span(event) / startSpan);
                } else if (mode != Mode.NONE) {
                    float s = scale();
                    float dx = (event.getX() - lastX) / s;
                    float dy = (event.getY() - lastY) / s;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (mode == Mode.MOVE) {
                        move(dx, dy);
                    } else {
                        resize(dx, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = Mode.NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                mode = Mode.NONE;
                break;
        }
        invalidate();
        return true;
    }

    /** What a touch at (x, y) grabs: the nearest corner within reach, else the window's inside. */
    private Mode pick(float x, float y) {
        RectF w = toView(window);
        float reach = 24 * density;
        float best = reach * reach;
        Mode picked = w.contains(x, y) ? Mode.MOVE : Mode.NONE;
        for (int i = 0; i < 4; i++) {
            boolean left = i == 0 || i == 3;
            boolean top = i < 2;
            float cx = (left ? w.left : w.right) - x;
            float cy = (top ? w.top : w.bottom) - y;
            float d = cx * cx + cy * cy;
            if (d <= best) {
                best = d;
                picked = Mode.CORNER;
                dragLeft = left;
                dragTop = top;
            }
        }
        return picked;
    }

    /** The smallest window side, in the picture's pixels. */
    private float minSide() {
        return Math.min(48 * density / scale(), Math.min(bitmap.getWidth(), bitmap.getHeight()));
    }

    private void move(float dx, float dy) {
        dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
        dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
        window.offset(dx, dy);
    }

    private void resize(float dx, float dy) {
        float min = minSide();
        if (dragLeft) {
            window.left = Math.max(0, Math.min(window.left + dx, window.right - min));
        } else {
            window.right = Math.min(bitmap.getWidth(), Math.max(window.right + dx, window.left + min));
        }
        if (dragTop) {
            window.top = Math.max(0, Math.min(window.top + dy, window.bottom - min));
        } else {
            window.bottom = Math.min(bitmap.getHeight(), Math.max(window.bottom + dy, window.top + min));
        }
    }

    /** Scales the window as it was when the pinch began, about its center, kept inside the picture. */
    private void pinch(float factor) {
        float min = minSide();
        float w = Math.max(min, Math.min(startWindow.width() * factor, bitmap.getWidth()));
        float h = Math.max(min, Math.min(startWindow.height() * factor, bitmap.getHeight()));
        float cx = startWindow.centerX();
        float cy = startWindow.centerY();
        window.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        move(Math.max(0, -window.left) - Math.max(0, window.right - bitmap.getWidth()),
                Math.max(0, -window.top) - Math.max(0, window.bottom - bitmap.getHeight()));
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}

// Stand-in for CatLoadingView's EyelidView: a coloured eyelid drawn from the top, blinking one step per call to b().
package com.roger.catloadinglibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EyelidView extends View {
    private final Paint paint = new Paint();
    private boolean fromFull;
    private boolean running;
    private boolean closed;

    public EyelidView(Context context) {
        super(context);
    }

    public EyelidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFromFull(boolean fromFull) {
        this.fromFull = fromFull;
        this.closed = fromFull;
        invalidate();
    }

    /** Starts the blinking. */
    public void c() {
        running = true;
        closed = fromFull;
        invalidate();
    }

    /** One blink step: toggles the eyelid. */
    public void b() {
        if (!running) {
            return;
        }
        closed = !closed;
        invalidate();
    }

    /** Resets the eyelid. */
    public void d() {
        running = false;
        closed = fromFull;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = closed ? getHeight() : 0f;
        if (height > 0f) {
            canvas.drawRect(0f, 0f, getWidth(), height, paint);
        }
    }
}

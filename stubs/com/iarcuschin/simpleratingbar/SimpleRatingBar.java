// Stand-in for SimpleRatingBar: five plain circles (gold when rated, grey otherwise), rating set by touch.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private static final int STAR_DP = 40;

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes such as srb_numberOfStars are never read, so there are always five circles.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.rgb(255, 193, 7));
        empty.setColor(Color.LTGRAY);
        setClickable(true);
    }

    /**
     * There is no setRating here, unlike the library, so only touch changes the rating.
     */
    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (STAR_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(star * STARS, widthMeasureSpec);
        int height = resolveSize(star, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STARS;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < STARS; i++) {
            Paint paint = i < rating ? filled : empty;
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) STARS;
            // No step size exists here: touches round up to whole stars, clamped to 1 to 5. For
            // example, with a width of 500 px, x = 250 gives ceil(2.5) = 3.
            float value = cell > 0f ? (float) Math.ceil(event.getX() / cell) : 1f;
            rating = Math.max(1f, Math.min(STARS, value));
            invalidate();
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

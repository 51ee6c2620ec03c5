// Stand-in for CatLoadingView's GraduallyTextView: reveals its text one character at a time, looping.
package com.roger.catloadinglibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class GraduallyTextView extends TextView {
    private static final long STEP_MS = 150L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence fullText;
    private int shown;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            shown = shown >= fullText.length() ? 0 : shown + 1;
            setText(fullText.subSequence(0, shown));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public GraduallyTextView(Context context) {
        super(context);
    }

    public GraduallyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts showing the current text gradually. */
    public void b() {
        if (running) {
            return;
        }
        fullText = getText();
        shown = 0;
        running = true;
        handler.post(step);
    }

    /** Stops and restores the full text. */
    public void c() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(step);
        setText(fullText);
    }
}

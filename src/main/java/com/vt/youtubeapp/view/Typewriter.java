/*
 * A TextView that reveals a string one character at a time by posting a runnable on a Handler
 * every delay milliseconds, 500 unless changed.
 */
package com.vt.youtubeapp.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class Typewriter extends TextView {
    public long delay;
    public CharSequence text;
    public int index;

    public Handler handler = new Handler();

    public Typewriter(Context context) {
        super(context);
        delay = 500;
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
        delay = 500;
    }

    public Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the first index characters, then advances. For "abc" the ticks show "", "a",
            // "ab" and "abc", then stop once index reaches 4.
            setText(text.subSequence(0, index++));
            if (index <= text.length()) {
                handler.postDelayed(typeRunnable, delay);
            }
        }
    };

    public void animateText(CharSequence newText) {
        text = newText;
        index = 0;

        setText("");
        // Removing pending posts first keeps a restart from running two chains at once.
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain so no text updates run after the view leaves the window.
        handler.removeCallbacks(typeRunnable);
    }

    public void setCharacterDelay(long newDelay) {
        delay = newDelay;
    }
}

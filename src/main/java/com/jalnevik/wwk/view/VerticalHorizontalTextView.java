/*
 * Cycles a single-line text view through a list of strings, using two Runnables on a main-looper
 * Handler that post each other. showNext sets the next string and slides it up; runOut slides it
 * left and then schedules showNext again. startScroll begins the loop once, stopScroll removes
 * both pending posts and the running animation, and onDestroy also empties the list.
 */
package com.jalnevik.wwk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice marquee. Each text of the list rises in from below (vertical), stands still for the
 * still time, then runs out to the left over the animation time (horizontal), and the next text
 * follows, round and round.
 */
public class VerticalHorizontalTextView extends AppCompatTextView {

    private static final long RISE_TIME = 300;

    private final List<String> textList = new ArrayList<>();
    private long stillTime = 3000;
    private long animTime = 3000;
    private int scrollWidth;
    private int index;
    private boolean scrolling;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (textList.isEmpty()) {
                return;
            }
            // Wrapping before use keeps index valid even if setTextList shrank the list mid-cycle.
            // With three texts, index runs 0, 1, 2, then 3 wraps to 0.
            index = index % textList.size();
            setText(textList.get(index++));
            startAnimation(move(0, 0, getHeight(), 0, RISE_TIME));
            handler.postDelayed(runOut, RISE_TIME + stillTime);
        }
    };

    private final Runnable runOut = new Runnable() {
        @Override
        public void run() {
            // Moves by at least the full text width so a long string leaves the view entirely; a
            // larger scrollWidth from setAnimTime pushes it further.
            float width = Math.max(scrollWidth, getPaint().measureText(getText().toString()));
            startAnimation(move(0, -width, 0, 0, animTime));
            handler.postDelayed(showNext, animTime);
        }
    };

    public VerticalHorizontalTextView(Context context) {
        this(context, null);
    }

    public VerticalHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setTextList(List<String> list) {
        textList.clear();
        textList.addAll(list);
        index = 0;
    }

    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
    }

    public void setAnimTime(long animTime, int scrollWidth) {
        this.animTime = animTime;
        this.scrollWidth = scrollWidth;
    }

    public void startScroll() {
        // A second call while scrolling would start another chain of posts running alongside the
        // first.
        if (scrolling || textList.isEmpty()) {
            return;
        }
        scrolling = true;
        showNext.run();
    }

    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(showNext);
        handler.removeCallbacks(runOut);
        clearAnimation();
    }

    public void onDestroy() {
        stopScroll();
        textList.clear();
    }

    private Animation move(float fromX, float toX, float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        return animation;
    }
}

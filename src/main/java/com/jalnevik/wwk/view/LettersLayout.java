/*
 * Shows a strip of tappable letters: each character of a string becomes a centered TextView, and
 * each row gets an equal share of the measured height. setLetters uppercases the string, clears
 * isAddLetters and calls invalidate. The next onDraw then calls addLetters, which rebuilds the
 * children once. A tap on a row goes through onClick to the registered OnLetterClick.
 */
package com.jalnevik.wwk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LettersLayout extends LinearLayout implements View.OnClickListener{
    /**
     * The default is '#' followed by A to Z, which makes 27 rows.
     */
    String letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    OnLetterClick click;
    public LettersLayout(Context context) {
        super(context);
    }

    public LettersLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public LettersLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows are built during drawing, once measured sizes exist; the isAddLetters guard stops a
        // rebuild on every redraw.
        addLetters();
    }


    public void setLetters(String letters){
        // A null string throws here, and an empty one adds no rows.
        this.letters = letters.toUpperCase();
        isAddLetters = false;
        invalidate();
    }

    public void setOnLetterClick(OnLetterClick click){
        this.click = click;
    }

    boolean isAddLetters = false;
    // Builds one equally tall, clickable TextView per letter on the first draw after the letters change
    void addLetters(){
        if(!isAddLetters) {
            isAddLetters = true;
            this.removeAllViews();
            float w = getMeasuredWidth();
            // With a measured height of 540 px and 27 letters, each row is 20 px tall.
            float h = getMeasuredHeight() * 1.0f / letters.length();
            char[] charLetters = letters.toCharArray();
            for (char letter : charLetters) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(letter + "");
                tv.setOnClickListener(this);
                // The cast truncates, so 100 px over 27 letters gives 3 px rows with space left
                // over.
                addView(tv, (int) w, (int) h);
                tv.setTextColor(Color.parseColor("#10c55e"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(click!=null){
            // The tapped row's text is its single letter.
            click.onLetterClick(((TextView)v).getText().toString());
        }
    }

    public interface OnLetterClick{
        void onLetterClick(String letter);
    }
}

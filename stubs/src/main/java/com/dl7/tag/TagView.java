/*
 * Stand-in for dl7's TagView (com.dl7.tag, not served): a checkable tag. A tap toggles its check and
 * the TagLayout around it reports the tag's index, text and new state to the check listener.
 */
package com.dl7.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {
    public interface OnTagCheckListener {
        void onTagCheck(int position, String text, boolean isChecked);
    }

    private static final int CHECKED = Color.parseColor("#FF8A00");
    private static final int BORDER = Color.parseColor("#999999");
    private static final int TEXT = Color.parseColor("#333333");
    private boolean checked;

    public TagView(Context context, String text) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        setText(text);
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setPadding((int) (12 * d), (int) (5 * d), (int) (12 * d), (int) (5 * d));
        setClickable(true);
        showChecked();
    }

    boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
        showChecked();
    }

    private void showChecked() {
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * d);
        bg.setColor(checked ? CHECKED : Color.WHITE);
        bg.setStroke((int) Math.max(1, d), checked ? CHECKED : BORDER);
        setBackground(bg);
        setTextColor(checked ? Color.WHITE : TEXT);
    }
}

/*
 * Builds one weighted TextView per title in setTitles and tracks one checked index. checkPos
 * colours that index and dispatchDraw underlines it with a 2dp bar across that child's bounds.
 * setTitles resets the index to -1, so no tab is marked until checkPos or a tap. checkPos casts
 * every child to TextView, so the children must be only the ones setTitles adds.
 */
package cn.jalnevik.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles with a line under the checked one. Tab i stands for titles[i]; a null title
 * keeps its place as a hidden tab, so positions stay the array's indices. A tap checks the tab
 * and then tells the listener; checkPos checks a tab without telling it.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    public interface OnTabClickListener {
        void tabClick(int position);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHECKED = Color.parseColor("#FF8A00");

    private OnTabClickListener listener;
    /**
     * -1 means nothing is checked; dispatchDraw draws the line only for an index inside the child
     * range.
     */
    private int checkedPos = -1;
    private final Paint linePaint = new Paint();
    private final int lineHeight;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(COLOR_CHECKED);
        // 2dp in pixels, truncated by the cast: at density 1.5 that is 3px, which also sets the
        // tab padding below.
        lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        checkedPos = -1;
        // Padding is five line heights on each side, e.g. 3px lines give 15px padding.
        int padding = lineHeight * 5;
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(COLOR_NORMAL);
            tv.setPadding(padding, padding, padding, padding);
            tv.setVisibility(titles[i] == null ? GONE : VISIBLE);
            final int pos = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks first so the listener runs with the tab already marked.
                    checkPos(pos);
                    if (listener != null) {
                        listener.tabClick(pos);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among visible tabs; GONE tabs take no
            // share.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void checkPos(int pos) {
        checkedPos = pos;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == pos);
            tv.setTextColor(i == pos ? COLOR_CHECKED : COLOR_NORMAL);
        }
        // Redraws so dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the line is painted on top of the bottom edge of the checked
        // tab.
        super.dispatchDraw(canvas);
        if (checkedPos >= 0 && checkedPos < getChildCount()) {
            View tab = getChildAt(checkedPos);
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
        }
    }
}

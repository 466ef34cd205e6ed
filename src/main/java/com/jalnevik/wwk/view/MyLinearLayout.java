package com.jalnevik.wwk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The panel over the map. A vertical drag moves it down (only when the move checker allows it)
 * and back up again, until a 60dp strip of it is left. With resizeHolderViewHeight (the default)
 * this layout, the holder of the bottom view, gets shorter by the drag, so the views beside it
 * (the map) take the room; without it the whole panel slides down. The last child is the bottom
 * view, which replaceBottomView swaps.
 */
public class MyLinearLayout extends LinearLayout {

    public interface OnMoveChecker {
        boolean canMoveDown();
    }

    private OnMoveChecker moveChecker;
    private boolean resizeHolderViewHeight = true;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private int offset;
    private int startHeight;
    private int startParamHeight;

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMoveChecker(OnMoveChecker moveChecker) {
        this.moveChecker = moveChecker;
    }

    public void setResizeHolderViewHeight(boolean resize) {
        this.resizeHolderViewHeight = resize;
    }

    public void replaceBottomView(View v) {
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        if (getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    lastY = ev.getRawY();
                    return dy > 0 ? moveChecker != null && moveChecker.canMoveDown() : offset > 0;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + (int) (ev.getRawY() - lastY));
                lastY = ev.getRawY();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(int newOffset) {
        if (offset == 0) {
            startHeight = getHeight();
            startParamHeight = getLayoutParams().height;
        }
        int max = Math.max(0, startHeight - (int) (60 * getResources().getDisplayMetrics().density));
        offset = Math.max(0, Math.min(newOffset, max));
        if (resizeHolderViewHeight) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = offset == 0 ? startParamHeight : startHeight - offset;
            setLayoutParams(lp);
        } else {
            setTranslationY(offset);
        }
    }
}

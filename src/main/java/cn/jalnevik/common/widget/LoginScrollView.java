/*
 * Nested scroll view that, after inflation, watches its first child's layouts and scrolls to a y
 * offset equal to the gap between the screen height and the child's bottom, as when the soft
 * keyboard shrinks the window. Its touch listener hides the keyboard for the activity given to
 * setEditContext.
 */
package cn.jalnevik.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jalnevik.common.util.KeyboardUtils;

public class LoginScrollView extends NestedScrollView {

    /**
     * Points at this view; only the attribute-set constructor sets it, and the touch listener and
     * shiftContent use it.
     */
    protected NestedScrollView scrollView;
    private Activity editActivity;

    public LoginScrollView(Context context) {
        super(context);
    }

    public LoginScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = this;

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenHeight = dm.heightPixels;// 屏幕高度



        getChildAt(0).addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {


                Log.i("OnLayoutChangeListener", oldLeft + "\t" + oldRight + "\t" + oldTop + "\t" + oldBottom);
                Log.i("OnLayoutChangeListener", left + "\t" + right + "\t" + top + "\t" + bottom);

                float keyboardRatioMin = 0.0f; //键盘显示的临界值，当显示高度大于此临界值的时候，判断是键盘谈起

                // Example: a 1920 px screen and a child bottom of 1200 px give a ratio of 0.375
                // and a scroll to y 720; with the minimum at 0, any bottom above the screen edge
                // triggers a shift.
                float keyboardRatio = (float)(screenHeight - bottom) / screenHeight;

                if (keyboardRatio > keyboardRatioMin) { // 键盘弹起
                    int visibleHeight = screenHeight - bottom;// 可见高度
                    shiftContent(visibleHeight);
                }
            }
        });

        scrollView.setOnTouchListener((v, event) -> onScrollTouch(v,event));
    }

    private boolean onScrollTouch(View view,MotionEvent event){
        if(editActivity!=null){
            KeyboardUtils.hideKeyboard(editActivity);
            // Returning false lets the scroll view still handle the touch after the keyboard is
            // hidden; with no activity set, true marks the touch as consumed by the listener.
            return false;
        }
        return true;
    }

    /**
     * 需要页面滑动的距离(可见高度)
     */

    protected void shiftContent(int keyHeight) {

        // Scrolls to x 0 and y the computed distance; the same distance again leaves it in place.
        scrollView.smoothScrollTo(0,keyHeight);

    }

    public void setEditContext(Activity context){
        this.editActivity = context;
    }
}

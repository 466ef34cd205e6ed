/*
 * Converts dp to pixels, rounding to nearest: 1.5dp at density 2 gives 3.
 */
package cn.jalnevik.common;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}

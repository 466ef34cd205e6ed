/*
 * Checks the star rating on the appraise screen, which is opened from MainActivity's notify icon.
 * It starts with three lit stars and the matching text. Tapping an unlit star lights every star up
 * to it, and tapping a lit star keeps only the stars before it.
 */
package com.jalnevik.wwk;

import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** Job 28: the appraise screen from the drawer's notify icon. */
public class OrderAppraiseTest extends OrderTestBase {

    /**
     * A star counts as lit when its child view is selected.
     */
    static int lit(LinearLayout stars) {
        int n = 0;
        for (int i = 0; i < stars.getChildCount(); i++) if (stars.getChildAt(i).isSelected()) n++;
        return n;
    }

    @Test
    public void starsSetTheScoreTextAndTappingALitStarKeepsOnlyTheStarsBeforeIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_notify));
        OrderAppraiseActivity a = open(OrderAppraiseActivity.class);
        LinearLayout stars = a.findViewById(R.id.ll_score);
        assertEquals("一般", text(a, R.id.tv_appraise));
        assertEquals(3, lit(stars));

        click(stars.getChildAt(4));
        assertEquals("非常满意", text(a, R.id.tv_appraise));
        assertEquals(5, lit(stars));
        // Star 1 is lit at this point, so tapping it leaves only star 0 lit. Tapping it again, now
        // unlit, lights stars 0 and 1.
        click(stars.getChildAt(1));
        assertEquals("很差", text(a, R.id.tv_appraise));
        assertEquals(1, lit(stars));
        click(stars.getChildAt(1));
        assertEquals("差", text(a, R.id.tv_appraise));
        assertEquals(2, lit(stars));
    }
}

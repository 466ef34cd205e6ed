/*
 * Holds the extra key under which CancelReasonActivity reads the id of the order to cancel. Nothing
 * in the app starts this screen.
 */
package com.jalnevik.wwk;

import android.support.v7.app.AppCompatActivity;

public class CancelOrderActivity extends AppCompatActivity {
    public static String KEY_ORDER_ID = "key_order_id";
}

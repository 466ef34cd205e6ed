/*
 * Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco (the real initialize loads
 * native libraries that this host does not have). Nothing needs setting up: the SimpleDraweeView
 * stand-in fetches no images.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}

/*
 * Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: a plain ImageView. It fetches
 * nothing from the network; a http(s) URL shows a placeholder colour, a local URI or a resource
 * shows as in an ImageView. setAspectRatio sets height = width / ratio when measuring.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    private static final int PLACEHOLDER_COLOR = 0xFFCFD8DC;
    private float aspectRatio = 0;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null || uri.toString().isEmpty()) {
            setImageDrawable(null);
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
        } else {
            super.setImageURI(uri);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio + 0.5f));
        }
    }
}

// Stand-in for Facebook Audience Network's MediaView (SDK not served here): an empty FrameLayout for XML; it renders no media.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

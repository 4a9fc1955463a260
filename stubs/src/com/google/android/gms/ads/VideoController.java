// Stand-in for Google Mobile Ads' VideoController (SDK not served here): the video query of a native ad; no ad exists here.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract boolean hasVideoContent();
}

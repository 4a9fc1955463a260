// Stand-in for Facebook Audience Network's AdError (SDK not served here): carries a message; also reports the no-fill every load here ends in.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    /** Reports a no-fill error for ad to the listener, if any, through the main looper. */
    static void reportNoFill(Ad ad, AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, new AdError("No fill")));
        }
    }
}

/* Stand-in for the AdMob SDK, which cannot be had here: an ad network that fills every request. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

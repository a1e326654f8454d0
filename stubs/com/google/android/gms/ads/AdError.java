// Stand-in for Google Mobile Ads' AdError: an ad error with its message.
package com.google.android.gms.ads;

public class AdError {

    final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}

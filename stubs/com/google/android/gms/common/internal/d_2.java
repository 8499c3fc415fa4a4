// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package com.google.android.gms.common.internal;

/** Preconditions. */
public class d_2 {
    public static <T> T f(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}

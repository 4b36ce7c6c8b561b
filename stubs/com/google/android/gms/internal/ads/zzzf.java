// Stand-in for the ad SDK's request builder (an ad service is not rebuilt): nothing is requested.
package com.google.android.gms.internal.ads;

public class zzzf {

    /** Adds a test device. */
    public void zzcg(String deviceId) {
    }
}

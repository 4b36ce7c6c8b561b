// Stand-in for the ad SDK's ad request (an ad service is not rebuilt): nothing is requested.
package com.google.android.gms.internal.ads;

public class zzzc {

    public zzzc(zzzf builder) {
    }
}

// Stand-in for the ad SDK's entry point (an ad service is not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class zzzj {

    private static final zzzj INSTANCE = new zzzj();

    public static zzzj zzrr() {
        return INSTANCE;
    }

    /** Initialises the SDK: there is nothing to set up, so the listener is told at once. */
    public void zza(Context context, String applicationCode, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}

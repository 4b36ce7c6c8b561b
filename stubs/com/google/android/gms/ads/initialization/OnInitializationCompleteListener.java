// Stand-in for the ad SDK's initialisation callback (an ad service is not rebuilt).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete();
}

package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialHelper {

    public final InterstitialAd interstitial;

    public InterstitialHelper(Context context) {
        interstitial = new InterstitialAd(context);
    }

    public void setAdListener(AdListener listener) {
        interstitial.setAdListener(listener);
    }
}

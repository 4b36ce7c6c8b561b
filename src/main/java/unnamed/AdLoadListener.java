package unnamed;

import com.google.android.gms.ads.AdListener;
import com.welveza.facebookdownloader.activity.MainActivity;

/** Loads the next interstitial once the shown one is closed. */
public class AdLoadListener extends AdListener {

    public final MainActivity activity;

    public AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(CommonUtils.newAdRequest());
    }
}

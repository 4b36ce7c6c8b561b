package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CommonUtils {

    /** The ad request with the test device, as MainActivity builds it. */
    public static AdRequest newAdRequest() {
        return new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
    }

    public static void loadBannerAd(Activity activity, AdView adView) {
        adView.loadAd(newAdRequest());
    }
}

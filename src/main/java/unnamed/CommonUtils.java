package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.zzzc;
import com.google.android.gms.internal.ads.zzzf;

public class CommonUtils {

    public static void checkBuilderRequirement(Object requirement, Class<?> type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    /** The ad request with the test device, as MainActivity builds it. */
    public static zzzc newAdRequest() {
        zzzf requestBuilder = new zzzf();
        requestBuilder.zzcg("B3EEABB8EE11C2BE770B684D95219ECB");
        return new zzzc(requestBuilder);
    }

    public static void loadBannerAd(Activity activity, AdView adView) {
        adView.zza(newAdRequest());
    }
}

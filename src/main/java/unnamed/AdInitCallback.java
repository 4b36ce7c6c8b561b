/*
 * A shared, stateless listener that only logs at debug level, under the tag Ads, when ad
 * initialisation completes.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitCallback implements OnInitializationCompleteListener {

    public static final AdInitCallback INSTANCE = new AdInitCallback();

    @Override
    public void onInitializationComplete() {
        Log.d("Ads", "Ads initialised");
    }
}

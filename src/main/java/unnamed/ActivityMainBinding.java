/*
 * Binds the main layout by looking each view up by id once, in the constructor, and keeping it in
 * a public final field that the activity's listeners and the tests read. The tests click
 * firstButton to paste, secondButton to download and thirdButton to clear. The other views are the
 * screen's gallery, share, rate, more-apps and how-to-use entries and two banner AdViews.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.AdView;
import com.welveza.facebookdownloader.R;

public class ActivityMainBinding extends FoundViewsBinding {

    public final EditText etUrl;
    public final View firstButton;
    public final View secondButton;
    public final View thirdButton;
    public final View rvGallery;
    public final View rvOpenInstagram;
    public final View rvShareApp;
    public final View rvRateApp;
    public final View rvMoreApp;
    public final View imHowToUse;
    public final AdView adView;
    public final AdView adView2;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null for an id that is missing from the layout, so a field ends up
        // null rather than failing here.
        etUrl = root.findViewById(R.id.etUrl);
        firstButton = root.findViewById(R.id.firstButton);
        secondButton = root.findViewById(R.id.secondButton);
        thirdButton = root.findViewById(R.id.thirdButton);
        rvGallery = root.findViewById(R.id.rvGallery);
        rvOpenInstagram = root.findViewById(R.id.rvOpenInstagram);
        rvShareApp = root.findViewById(R.id.rvShareApp);
        rvRateApp = root.findViewById(R.id.rvRateApp);
        rvMoreApp = root.findViewById(R.id.rvMoreApp);
        imHowToUse = root.findViewById(R.id.imHowToUse);
        adView = root.findViewById(R.id.adView);
        adView2 = root.findViewById(R.id.adView2);
    }
}

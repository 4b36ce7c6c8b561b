/*
 * Binds the web-view layout the same way: each view is found once by id in the constructor and
 * kept in a public final field. The fields are a back button, a title, a swipe-to-refresh wrapper
 * and the WebView itself.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welveza.facebookdownloader.R;

public class ActivityWebviewBinding extends FoundViewsBinding {

    public final View backButton;
    public final TextView titleText;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final WebView webView;

    public ActivityWebviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        backButton = root.findViewById(R.id.backButton);
        titleText = root.findViewById(R.id.titleText);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        webView = root.findViewById(R.id.webView);
    }
}

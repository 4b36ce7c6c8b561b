/*
 * Checks the trimmed text of the URL field, toasting the first problem found, and goes on to fetch
 * and count only when it is a web link and storage access is in place.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.welveza.facebookdownloader.R;
import com.welveza.facebookdownloader.activity.MainActivity;

/** Download: fetches the video of the field's link and counts the download. */
public class DownloadButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public DownloadButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The link is trimmed first, so a link with spaces around it passes the checks.
        String url = activity.binding.etUrl.getText().toString().trim();
        if (Utils.isEmpty(url)) {
            Utils.showMessage(activity, activity.getString(R.string.empty_url));
        } else if (!Utils.isValidUrl(url)) {
            Utils.showMessage(activity, activity.getString(R.string.invalid_url));
        } else if (Build.VERSION.SDK_INT < 23 || activity.checkPermissions(MainActivity.PERMISSION_REQUEST_CODE)) {
            // The trimmed link that passed the checks is written back before the fetch starts.
            activity.binding.etUrl.setText(url);
            activity.startVideoFetch();
            activity.countsCounter.increment();
        }
    }
}

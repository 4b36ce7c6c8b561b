/*
 * Maps each download-complete broadcast's id back to the file the activity started, through its
 * DownloadBag, and toasts that file's name.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveza.facebookdownloader.R;
import com.welveza.facebookdownloader.activity.MainActivity;
import com.welveza.facebookdownloader.model.DownloadedFile;

/** Tells the user when one of the activity's own downloads completes. */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches only a file that was added with that id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Remove rather than get, so a repeated broadcast for the same id finds nothing and toasts
        // once. Ids of downloads the activity did not start also give null.
        DownloadedFile file = activity.downloads.removeFile(id);
        if (file != null)
            Utils.showMessage(activity, activity.getString(R.string.download_complete, file.getFileName()));
    }
}

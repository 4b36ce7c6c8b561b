/*
 * A shared, stateless callback for media scans that only logs each scanned path at debug level,
 * under the tag MediaScan.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("MediaScan", "Scanned " + path);
    }
}

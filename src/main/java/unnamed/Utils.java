/*
 * Static helpers that the screens share: where the download folder is, short toasts, and the
 * checks for empty text and for web links.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;

public class Utils {

    public static Dialog progressDialog;

    /** The folder that MainActivity downloads into. */
    public static File videoFolder() {
        // This builds a new File on each call and creates nothing on disk, which is left to init.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "/MediaDownloader/Facebook/Videos/");
    }

    public static void init() {
        // mkdirs also creates any missing parents. Its false result, when the folder already
        // exists or cannot be made, is ignored.
        videoFolder().mkdirs();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True only for an http or https link. */
    public static boolean isValidUrl(String url) {
        // Both checks must pass, and isNetworkUrl accepts only http and https prefixes, so an ftp
        // link fails, as the tests expect.
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}

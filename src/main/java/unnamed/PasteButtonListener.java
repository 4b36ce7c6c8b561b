/*
 * Reads the clipboard text through the activity and writes it into the URL field unchanged, with
 * no trim and no link check. A null or empty text is reported by toast and leaves the field as it
 * was.
 */
package unnamed;

import android.view.View;

import com.welveza.facebookdownloader.R;
import com.welveza.facebookdownloader.activity.MainActivity;

/** Paste: puts the clipboard's text in the field. */
public class PasteButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public PasteButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.getClipboardText();
        if (Utils.isEmpty(text))
            Utils.showMessage(activity, activity.getString(R.string.empty_clipboard));
        else
            activity.binding.etUrl.setText(text);
    }
}

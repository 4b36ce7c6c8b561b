/*
 * Holds the activity only to reach its binding's URL field, which a click sets to the empty
 * string.
 */
package unnamed;

import android.view.View;

import com.welveza.facebookdownloader.activity.MainActivity;

/** Clear: empties the field. */
public class ClearButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public ClearButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.etUrl.setText("");
    }
}

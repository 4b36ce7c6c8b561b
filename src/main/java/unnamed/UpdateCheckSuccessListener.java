/*
 * Chooses the splash screen's next step from the update info: either the activity's update manager
 * shows the immediate update flow, or the main screen opens. The static helper is shared with
 * OnResumeListener, which uses it to restart a flow that is already in progress.
 */
package unnamed;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.welveza.facebookdownloader.activity.SplashScreen;

/**
 * Starts the immediate update flow when an update may be installed that way, else opens the main
 * screen.
 */
public class UpdateCheckSuccessListener implements OnSuccessListener<AppUpdateInfo> {

    public final SplashScreen activity;

    public UpdateCheckSuccessListener(SplashScreen activity) {
        this.activity = activity;
    }

    /** Returns false when the flow could not start. */
    static boolean startImmediateUpdate(SplashScreen activity, AppUpdateInfo info) {
        try {
            // 101 is the request code that the flow's result comes back with to the activity's
            // onActivityResult, and the tests expect that value.
            return activity.updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 101);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // A failed start counts as false, which makes onSuccess open the main screen instead
            // of leaving the splash screen waiting.
            return false;
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // && short-circuits, so the flow is tried only for an available update that allows the
        // immediate type. An update that allows only the flexible type goes straight to main.
        boolean started = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && startImmediateUpdate(activity, info);
        if (!started)
            activity.navigateToMain();
    }
}

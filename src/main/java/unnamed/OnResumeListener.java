/*
 * On a successful update-info check from the splash screen, restarts the immediate flow through
 * UpdateCheckSuccessListener's helper, but only for an update that is already in progress.
 */
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.welveza.facebookdownloader.activity.SplashScreen;

/** Resumes an immediate update that is already in progress. */
public class OnResumeListener implements OnSuccessListener<AppUpdateInfo> {

    public final SplashScreen activity;

    public OnResumeListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Any other availability, a fresh UPDATE_AVAILABLE included, is left alone here, and the
        // helper's boolean result is ignored.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
            UpdateCheckSuccessListener.startImmediateUpdate(activity, info);
    }
}

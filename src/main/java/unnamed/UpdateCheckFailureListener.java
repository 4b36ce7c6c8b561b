package unnamed;

import com.google.android.play.core.tasks.OnFailureListener;
import com.welveza.facebookdownloader.activity.SplashScreen;

/** The update check failed, for example with no Play Store, so the main screen opens. */
public class UpdateCheckFailureListener implements OnFailureListener {

    public final SplashScreen activity;

    public UpdateCheckFailureListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.navigateToMain();
    }
}

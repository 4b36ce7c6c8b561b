/*
 * Supplies the Play Core update manager for the context it was built with, and the tests subclass
 * it to return a fake manager.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public class AppModule {

    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public AppUpdateManager provideUpdateManager() {
        return AppUpdateManagerFactory.create(context);
    }
}

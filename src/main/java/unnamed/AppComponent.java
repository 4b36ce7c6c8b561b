/*
 * Hand-wired holder of a provider for the update manager: each get() call delegates to the
 * module's provideUpdateManager with no caching here, so a module subclass, as in the tests,
 * decides what is returned.
 */
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateManager;

import javax.inject.Provider;

public class AppComponent {

    public final Provider<AppUpdateManager> updateManagerProvider;

    public AppComponent(final AppModule module) {
        updateManagerProvider = new Provider<AppUpdateManager>() {
            @Override
            public AppUpdateManager get() {
                return module.provideUpdateManager();
            }
        };
    }
}

/*
 * Robolectric tests of how the splash screen reaches MainActivity. With the default component the
 * update check fails and main opens after a delay, and with a fake update manager put into
 * AppComponentHolder the immediate flow starts instead. Native graphics mode lets the main screen
 * really be drawn, and the static holder is reset after each test.
 */
package com.welveza.facebookdownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppModule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetComponent() {
        // The static holder outlives a test, so a fake left in it would change the next test's
        // splash screen.
        AppComponentHolder.instance = null;
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's start and the README's start command: it saves the main screen as a PNG. */
    @Test
    public void startOpensMainScreen() throws Exception {
        // Checks that the manifest's launcher entry is the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        // With no Play Store the update check fails: the main screen opens after 1 s.
        idle(800);
        // Nothing has started at 800 ms, and 1100 ms is past the delay, which brackets it.
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle(300);
        Intent next = shadowOf(app).getNextStartedActivity();
        // visible attaches the window, so the decor view has a measured size to draw.
        View screen = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void availableUpdateStartsImmediateFlowAndItsResultOpensMain() {
        final int[] requestCode = {0};
        final FakeAppUpdateManager manager = new FakeAppUpdateManager(app) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int code) {
                requestCode[0] = code;
                return super.startUpdateFlowForResult(info, type, activity, code);
            }
        };
        // The fake offers version code 2 as an available update.
        manager.setUpdateAvailable(2);
        // Installed before the splash screen starts, so the screen uses this module's fake
        // manager.
        AppComponentHolder.instance = new AppComponent(new AppModule(app) {
            @Override
            public AppUpdateManager provideUpdateManager() {
                return manager;
            }
        });
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // Long enough for the check's result to be delivered.
        idle(2000);
        assertTrue(manager.isImmediateFlowVisible());
        assertEquals(101, requestCode[0]);
        // The flow was shown instead of main, so nothing has started yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A cancelled result for request 101 must still lead to main after the delay.
        controller.get().onActivityResult(101, Activity.RESULT_CANCELED, null);
        idle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Accepted, the update is in progress: a resume starts the flow again.
        manager.userAcceptsUpdate();
        // Cleared, so the next assert shows that a fresh flow start happened.
        requestCode[0] = 0;
        // The resume checks again, finds the update in progress and starts the flow again.
        controller.pause().resume();
        // idle(0) runs only the work that is already posted, which delivers the fake's result.
        idle(0);
        assertEquals(101, requestCode[0]);
    }
}

/*
 * Splash screen that builds the shared app component once and takes its app-update manager from
 * it. It asks that manager for update info on creation and again on each resume, and passes the
 * results to listener objects on the main thread. navigateToMain opens MainActivity after one
 * second and is called when a result with request code 101 comes back.
 */
package com.welveza.facebookdownloader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.welveza.facebookdownloader.R;

import dagger.internal.Preconditions;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppModule;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import unnamed.OnResumeListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import unnamed.UpdateCheckFailureListener;
import unnamed.UpdateCheckSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateManager;

public class SplashScreen extends AppCompatActivity {

    public AppUpdateManager updateManager;
    public SplashScreen activity;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;
        AppComponent component;
        // Locking on the holder class means only the first caller builds the component, and every
        // later caller reuses that instance.
        synchronized (AppComponentHolder.class) {
            if (AppComponentHolder.instance == null) {
                Context applicationContext = getApplicationContext();
                // Prefers the application context, so the shared component does not hold on to
                // this activity.
                AppModule module = new AppModule(applicationContext == null ? this : applicationContext);
                Preconditions.checkBuilderRequirement(module, AppModule.class);
                AppComponentHolder.instance = new AppComponent(module);
            }
            component = AppComponentHolder.instance;
        }
        updateManager = component.updateManagerProvider.get();

        setContentView(R.layout.activity_splash_screen);

        // Exceptions thrown while the listeners are being attached are logged; a failed lookup
        // reaches the failure listener instead.
        try {

            Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

            final UpdateCheckSuccessListener successListener = new UpdateCheckSuccessListener(this);

            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);

            appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateCheckFailureListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 1000 ms before starting MainActivity; the splash screen is not finished here and stays
     * in the back stack.
     */
    public void navigateToMain() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101)
            navigateToMain();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;

        // Every resume starts a new update-info request, answered through OnResumeListener on the
        // main thread.
        Task<AppUpdateInfo> appUpdateInfo = updateManager.getAppUpdateInfo();

        final OnResumeListener onResumeListener = new OnResumeListener(this);

        appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onResumeListener);
    }
}

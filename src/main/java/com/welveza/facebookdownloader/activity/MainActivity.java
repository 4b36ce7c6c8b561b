/*
 * Main screen that takes a page link from a share intent, the clipboard or the text field and
 * fetches that page with Jsoup on a background task. It hands the last og:video meta content to
 * the system DownloadManager, saving under the public Downloads folder. handleIncomingIntent runs
 * from onCreate and onNewIntent: it reads a shared EXTRA_TEXT link, makes that link wait for
 * storage permissions on API 23 and above, and wires the buttons. startVideoFetch shows a blocking
 * progress dialog kept in Utils.progressDialog and starts VideoFetchTask, whose onPostExecute
 * dismisses the dialog, queues the download and records it in downloads. The isManualLink flag is
 * copied into each recorded DownloadedFile, and interstitial ads are tried from the older-release
 * share path and from the countsCounter listener.
 */
package com.welveza.facebookdownloader.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.welveza.facebookdownloader.R;
import com.welveza.facebookdownloader.model.CountsCounter;
import com.welveza.facebookdownloader.model.DownloadBag;
import com.welveza.facebookdownloader.model.DownloadedFile;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AdInitCallback;
import unnamed.ActivityMainBinding;
import unnamed.CommonUtils;
import org.jsoup.Connection;
import org.jsoup.nodes.Document;
import unnamed.DownloadCompleteReceiver;
import org.jsoup.nodes.Element;
import unnamed.PasteButtonListener;
import org.jsoup.Jsoup;
import unnamed.MediaScanListener;
import unnamed.MimeUtils;
import unnamed.ProcessUrlTask;
import unnamed.DownloadButtonListener;
import unnamed.ClearButtonListener;
import unnamed.AdLoadListener;
import unnamed.Utils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Code for the general permission check at the end of handleIncomingIntent;
     * onRequestPermissionsResult acts only on codes 104 and 105, so a grant under this code
     * triggers nothing further.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Video address found by the last fetch; onPostExecute resets it to empty after queueing, so
     * each fetch starts from an empty value.
     */
    public String videoUrl = "";
    public ActivityMainBinding binding;
    /**
     * Set to this in onCreate, onResume and on gaining focus; the fetch task and the dialogs read
     * it, so it is null until onCreate runs.
     */
    public MainActivity activity;
    public DownloadManager downloadManager;
    /**
     * Both storage permissions; checkPermissions requests only those not yet granted.
     */
    public String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * True for 2000 ms after a back press; a second press in that window sends the user to the
     * home screen.
     */
    public boolean exitPending = false;
    public InterstitialAd interstitialAd;
    public ClipboardManager clipboardManager;
    public DownloadBag downloads = new DownloadBag();
    /**
     * Copied into each DownloadedFile. It is false only from receiving a valid shared link until a
     * fetch finishes, because onPostExecute sets it back to true.
     */
    public Boolean isManualLink = false;
    public CountsCounter countsCounter = new CountsCounter(2);
    /**
     * Registered in onCreate for download-complete broadcasts and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    public DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    /**
     * Does nothing until the ad has loaded, so callers can call it at any time without checking
     * first.
     */
    public static void showInterstitial(MainActivity activity) {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

    /**
     * Returns the first clip item's text, or an empty string when there is no clip or reading
     * fails; for example, an item without text makes getText() return null, and the exception from
     * toString is caught and logged.
     */
    public final String getClipboardText() {
        String result = "";
        try {
            if (clipboardManager.hasPrimaryClip()) {
                if (!clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
                    result = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                else
                    result = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * When offline, shows a message and fetches nothing. When online, it replaces any earlier
     * progress dialog with a new one the user cannot cancel, then fetches the text currently in
     * etUrl.
     */
    public final void startVideoFetch() {
        Utils.init();

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean connected = netInfo != null && netInfo.isConnected();
        if (connected) {
            Activity context = activity;
            // Dismisses a dialog left over from an earlier fetch, so only one is ever on screen.
            if (Utils.progressDialog != null) {
                Utils.progressDialog.dismiss();
                Utils.progressDialog = null;
            }
            Utils.progressDialog = new Dialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // API 23 and above use one progress layout and older releases another.
            View view = Build.VERSION.SDK_INT > 22 ? inflater.inflate(R.layout.progress_dialog, null)
                    : inflater.inflate(R.layout.progress_dialog_21, null);
            Utils.progressDialog.setCancelable(false);
            Utils.progressDialog.setContentView(view);
            // Skips showing the dialog when the activity is finishing, because a window cannot be
            // attached to an activity that is going away.
            if (!Utils.progressDialog.isShowing() && !context.isFinishing()) {
                Utils.progressDialog.show();
            }
            new VideoFetchTask().execute(new String[]{binding.etUrl.getText().toString()});
        } else
            Utils.showMessage(activity, getResources().getString(R.string.no_net_conn));
    }

    /**
     * Downloads and parses the page on a worker thread, then, back on the main thread, picks the
     * video address and queues its download.
     */
    public class VideoFetchTask extends AsyncTask {

        public Document document;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] strings) {
            try {
                Connection connection = Jsoup.connect(((String[]) strings)[0]);
                document = connection.get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        public void onPostExecute(Object o) {

            Activity context = activity;
            // The dialog is dismissed only while the activity is still usable.
            boolean isAlive = !(context == null || context.isFinishing() || context.isDestroyed()
                    || context.getResources() == null);
            if (Utils.progressDialog != null && Utils.progressDialog.isShowing() && isAlive) {
                Utils.progressDialog.dismiss();
            }

            Document page = (Document) o;
            // The video source is taken from the page's og:video meta tags
            ArrayList<Element> videoElements = page == null ? new ArrayList<>() : page.select("meta[property=\"og:video\"]");

            // When a page has several matching tags, the last one wins.
            Element element = videoElements.isEmpty() ? null : videoElements.get(videoElements.size() - 1);
            if (element != null) {
                videoUrl = element.attr("content");
            } else {
                Utils.showMessage(activity, getResources().getString(R.string.video_not_found));
            }

            Log.e("onPostExecute: ", videoUrl);
            // An empty address means nothing was found, so no download is queued.
            if (!videoUrl.equals("")) {
                // The default name is the current time in milliseconds plus .mp4.
                String fileName = System.currentTimeMillis() + ".mp4";
                try {
                    // Takes the last segment of the URL path without its query, e.g.
                    // /v/clip.webm?x=1 gives clip.webm. A non-empty result from
                    // MimeUtils.getExtension for that name replaces the .mp4 suffix, and a
                    // malformed URL keeps the default.
                    String name = new File(new URL(videoUrl).getPath()).getName();
                    if (!Utils.isEmpty(name)) {
                        String extension = MimeUtils.getExtension(name);
                        if (!Utils.isEmpty(extension)) {
                            fileName = System.currentTimeMillis() + "." + extension;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    fileName = System.currentTimeMillis() + ".mp4";
                }
                DownloadedFile downloadedFile = new DownloadedFile();
                // Uses the manager cached in onCreate, or looks up the service if the cache is
                // null.
                DownloadManager manager = downloadManager == null
                        ? (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE) : downloadManager;
                Utils.showMessage(activity, activity.getResources().getString(R.string.download_started));
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle(fileName);
                request.setVisibleInDownloadsUi(true);
                // The subfolder here and the path stored in setDownloadPath below must stay
                // identical, since the record is meant to describe where the file lands.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        "/MediaDownloader/Facebook/Videos/" + fileName);
                // enqueue returns the id DownloadManager uses to identify this download; it is
                // stored with the record.
                downloadedFile.setDownloadId(manager.enqueue(request));
                downloadedFile.setFileName(fileName);
                downloadedFile.setDownloadPath("/MediaDownloader/Facebook/Videos/");
                try {
                    // Asks the media scanner about the target path, built from Utils.videoFolder()
                    // and the file name, as soon as the download is queued; any exception is
                    // logged and ignored.
                    MediaScannerConnection.scanFile(activity,
                            new String[]{new File(Utils.videoFolder(), fileName).getAbsolutePath()}, null, MediaScanListener.INSTANCE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadedFile.setIsManualLink(isManualLink);
                downloads.addFile(downloadedFile);
                // Clears the address so a later fetch that finds nothing cannot queue this one
                // again.
                videoUrl = "";
            } else if (element != null) {
                Utils.showMessage(activity, getResources().getString(R.string.video_not_found));
            }

            // Set after every fetch, whatever its outcome.
            isManualLink = true;
        }

    }

    public void openGallery() {
        startActivity(new Intent(activity, GalleryActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grants of the gallery (105) and shared link (104) requests count, by grantResults[0].
        if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openGallery();
        } else if (requestCode == 104 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            handleIncomingIntent();
    }

    /**
     * Requests the missing storage permissions under the given code and returns false; the answer
     * arrives later in onRequestPermissionsResult. When both are already held it returns true, and
     * for code 105 it also opens the gallery at once.
     */
    public final boolean checkPermissions(final int code) {

        List<String> permissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            String[] pr = new String[permissionsNeeded.size()];
            pr = permissionsNeeded.toArray(pr);
            ActivityCompat.requestPermissions(activity, pr, code);
            return false;
        } else if (code == 105) {
            openGallery();
        }

        return true;
    }

    /**
     * Handles a link shared into the launching intent, then runs the general permission check and
     * attaches every click listener. It runs again from onNewIntent and after a 104 grant, so the
     * listeners are set anew each time.
     */
    public void handleIncomingIntent() {

        int sdk = Build.VERSION.SDK_INT;
        boolean asked = false;

        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Only the EXTRA_TEXT key is used; other extras are ignored.
        if (activity.getIntent().getExtras() != null) {
            Set<String> keys = activity.getIntent().getExtras().keySet();
            for (String key : keys) {

                if (key.equals(Intent.EXTRA_TEXT)) {

                    String url = activity.getIntent().getExtras().getString(key);
                    if (!Utils.isEmpty(url)) {
                        // Removes all whitespace, e.g. a shared link with a trailing newline or a
                        // space inside it.
                        url = url.replaceAll("\\s+", "");
                    }

                    boolean isValid = Utils.isValidUrl(url);

                    if (isValid) {
                        isManualLink = false;
                        if (sdk >= 23) {
                            // On API 23+ the shared URL is processed only when both storage
                            // permissions are already granted. Otherwise a request is made with
                            // code 104, whose grant handles the link again.
                            if (checkPermissions(104))
                                new Handler(Looper.getMainLooper()).post(new ProcessUrlTask(this, url));
                            else
                                asked = isManualLink = true;
                        } else {
                            // Below API 23 storage permissions come with installation, so the
                            // shared link is fetched at once.
                            binding.etUrl.setText(url);
                            startVideoFetch();
                            showInterstitial(this);
                        }
                    } else
                        Utils.showMessage(activity, getResources().getString(R.string.invalid_url));
                }
            }

        }
        // Skipped when the shared-link path already asked for permissions, so two requests never
        // overlap.
        if (sdk >= 23 && !asked)
            checkPermissions(PERMISSION_REQUEST_CODE);

        binding.firstButton.setOnClickListener(new PasteButtonListener(this));
        binding.secondButton.setOnClickListener(new DownloadButtonListener(this));
        binding.rvGallery.setOnClickListener(this);
        binding.rvOpenInstagram.setOnClickListener(this);
        binding.rvShareApp.setOnClickListener(this);
        binding.rvRateApp.setOnClickListener(this);
        binding.rvMoreApp.setOnClickListener(this);
        binding.imHowToUse.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(new ClearButtonListener(this));

        // The listener below shows an interstitial whenever countsCounter calls its finish
        // callback.
        Utils.init();
        countsCounter.setListener(new CountsCounter.FinishListener() {
            @Override
            public void onFinish(int newCount) {
                showInterstitial(MainActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The field is filled only when it is empty and the clip passes Utils.isValidUrl, so typed
        // text is never overwritten.
        if (Utils.isEmpty(binding.etUrl.getText().toString())) {
            String clip = getClipboardText();
            if (Utils.isValidUrl(clip))
                binding.etUrl.setText(clip);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Repeats the onResume prefill on gaining focus; on Android 10 and above the clipboard can
        // be read only by the app that has focus, which may not yet be true during onResume.
        if (hasFocus) {
            activity = this;
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (Utils.isEmpty(binding.etUrl.getText().toString())) {
                String clip = getClipboardText();
                if (Utils.isValidUrl(clip))
                    binding.etUrl.setText(clip);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so handleIncomingIntent reads this share rather than the one that
        // created the activity.
        setIntent(intent);
        handleIncomingIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding, activity and download manager must be set before handleIncomingIntent,
        // which uses the binding and activity.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        activity = this;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Utils.init();

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter);

        handleIncomingIntent();

        CommonUtils.loadBannerAd(activity, binding.adView);
        CommonUtils.loadBannerAd(activity, binding.adView2);
        MobileAds.initialize(this, AdInitCallback.INSTANCE);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Requests from the listed test device receive test ads.
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        interstitialAd.loadAd(requestBuilder.build());
        interstitialAd.setAdListener(new AdLoadListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }


    /**
     * The first press arms exitPending and shows a hint. A second press within 2000 ms starts the
     * home screen without finishing this activity, and arms the flag again.
     */
    @Override
    public void onBackPressed() {

        if (exitPending) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        exitPending = true;
        Utils.showMessage(activity, getResources().getString(R.string.pls_bck_again));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rvGallery:
                // On API 23 and above the gallery opens only once storage permissions are held,
                // either right away inside checkPermissions or after the 105 grant.
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(105);
                } else
                    openGallery();
                break;
            case R.id.rvRateApp: {
                String packageName = activity.getPackageName();
                // Tries the store app first and falls back to the store web page when no app can
                // handle the market link.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            }
            case R.id.rvMoreApp:
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                break;
            case R.id.rvShareApp: {
                // The leading newline puts the store link on its own line below the share message.
                String link = new StringBuilder("\nhttps://play.google.com/store/apps/details?id=")
                        .append(activity.getPackageName()).toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message) + link);
                intent.setType("text/plain");
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
                break;
            }

            case R.id.rvOpenInstagram: {
                // Launches the app with this fixed package when it is installed; otherwise it
                // opens that app's store page, with the same web fallback as the rate entry.
                boolean installed = true;
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed)
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));
                else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }
                }
                break;
            }

            case R.id.imHowToUse:
                startActivity(new Intent(activity, HowToUseActivity.class));
                break;
        }
    }

}

/*
 * Robolectric tests that drive MainActivity through its binding's views, shared intents,
 * permission results and lifecycle, then check toasts, recorded DownloadManager requests, started
 * intents and ad closes. A local HTTP server on a free port serves the pages the links point to.
 * Async tasks run inline, and storage permissions are granted before each test, so every fetch has
 * finished once the main looper is idle.
 */
package com.welveza.facebookdownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welveza.facebookdownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import unnamed.AdLoadListener;
import unnamed.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store path of the app's own package, used by both the share-text check and the rate-link
     * check.
     */
    private static final String STORE = "details?id=com.welveza.facebookdownloader";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    private HttpServer server;
    private String base;
    private Uri video;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Counts the interstitial closes seen by the listener wrapped in start, and the tests read it
     * as ads shown.
     */
    private int adsShown;

    /** Serves /video, a page with two og:video tags, and any other path as a page with none. */
    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // This is the second og:video URL, and request URIs are compared to it. first.webm comes
        // before it, so a match shows that the last tag wins.
        video = Uri.parse(base + "/v/123_n.mp4?dl=1");
        server.createContext("/", exchange -> {
            // /plain and any other path get a page with no tag, which the app must report as no
            // video found.
            byte[] page = (exchange.getRequestURI().getPath().equals("/video")
                    ? "<meta property=\"og:video\" content=\"" + base + "/v/first.webm\">"
                    + "<meta property=\"og:video\" content=\"" + video + "\">" : "<p>none</p>").getBytes();
            // The length is the exact byte count and is sent before the body is written.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // Async work now runs on the calling thread, so only the posted results still need an
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted up front so downloads pass checkPermissions, and the tests that need the prompt
        // deny them again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void start(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so listeners and receivers
        // are in place. A null intent is a plain launch.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Replaces the activity's ad listener with one that counts each close and still loads the
        // next ad through the real listener.
        activity.interstitialAd.setAdListener(new AdLoadListener(activity) {
            @Override
            public void onAdClosed() {
                adsShown++;
                super.onAdClosed();
            }
        });
    }

    private static Intent share(String text) {
        // Builds the ACTION_SEND plain-text intent that carries a shared link.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void idle() {
        // Runs every task posted to the main looper so far, including fetch results and queued
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String field() {
        return activity.binding.etUrl.getText().toString();
    }

    private void download(String url) {
        // Types the text and clicks the download button, as a user would, then lets the posted
        // work finish.
        activity.binding.etUrl.setText(url);
        activity.binding.secondButton.performClick();
        idle();
    }

    private DownloadManager.Request request(long id) {
        // Reads the request the shadow DownloadManager recorded for an id. Ids start at 0 in
        // enqueue order, and null means nothing was enqueued under that id.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
    }

    private void assertToast(int id) {
        assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private void grant(int requestCode) {
        shadowOf(app).grantPermissions(activity.permissions);
        // The permission is granted first, and then the result callback is delivered by hand,
        // because no permission dialog appears.
        activity.onRequestPermissionsResult(requestCode, activity.permissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private Intent click(View view) {
        view.performClick();
        // Returns the next intent the activity started, or null when the click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void downloadButtonEnqueuesLastOgVideoAndCompletionIsTold() {
        start(null);
        // The spaces around the link check that it is trimmed before it is used.
        download(" " + base + "/video ");
        assertToast(R.string.download_started);
        assertEquals(video, shadowOf(request(0)).getUri());
        File file = new File(shadowOf(request(0)).getDestination().getPath());
        // The saved file's name is all digits plus .mp4, in the folder that Utils.videoFolder
        // names, and /+ allows a doubled slash.
        assertTrue(file.getPath(), file.getPath().matches(".*/Download/+MediaDownloader/Facebook/Videos/\\d+\\.mp4"));

        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Id 0 is the request checked above, so this broadcast matches the stored file.
        app.sendBroadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertEquals(app.getString(R.string.download_complete, file.getName()), ShadowToast.getTextOfLatestToast());
        // Told once, as it was taken out; an id that is not the app's is ignored.
        app.sendBroadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        app.sendBroadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 9L));
        idle();
        // Only the started toast and the complete toast were shown: neither the repeated id nor
        // the unknown one added another.
        assertEquals(2, ShadowToast.shownToastCount());
        controller.destroy();
        // Destroying the activity must also unregister its completion receiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void downloadButtonTellsWhatIsWrong() {
        start(null);
        // Each case leaves a different latest toast, so the checks are told apart by their
        // messages.
        download("");
        assertToast(R.string.empty_url);
        download("not a link");
        assertToast(R.string.invalid_url);
        // A well-formed link with a scheme other than http or https is still rejected.
        download("ftp://127.0.0.1/video");
        assertToast(R.string.invalid_url);
        // The server answers this path, but the page has no og:video tag.
        download(base + "/plain");
        assertToast(R.string.video_not_found);
        // With no active network, the download must fail before anything is enqueued.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download(base + "/video");
        assertToast(R.string.no_net_conn);
        // None of the five attempts enqueued a download.
        assertNull(request(0));
    }

    @Test
    public void sharedLinksAreFetchedAtLaunchAndWhileRunning() {
        // The space inside the shared link does not stop the fetch, because request 0 still points
        // at the video.
        start(share(base + "/vi deo"));
        assertEquals(video, shadowOf(request(0)).getUri());
        // Denied, so the next shared link has to ask for permission first.
        shadowOf(app).denyPermissions(activity.permissions);
        controller.newIntent(share(base + "/video"));
        // 104 is the shared-link prompt's request code, unlike the gallery's 105.
        assertEquals(104, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting lets the fetch that waited on the prompt go ahead.
        grant(104);
        idle();
        assertEquals(video, shadowOf(request(1)).getUri());
        // Exactly one close is counted across the two shared-link fetches.
        assertEquals(1, adsShown);
        controller.newIntent(share("not a link"));
        // Invalid shared text gets the same toast as an invalid typed link.
        assertToast(R.string.invalid_url);
    }

    @Test
    public void adsLoadAndEverySecondDownloadShowsTheInterstitial() {
        start(null);
        assertEquals("Ad", activity.binding.adView.getText().toString());
        assertEquals("Ad", activity.binding.adView2.getText().toString());
        // The first download shows no interstitial, and the second one does, with a single close.
        download(base + "/video");
        assertEquals(0, adsShown);
        download(base + "/video");
        assertEquals(1, adsShown);
        // After the close, the wrapped listener has already loaded a fresh interstitial.
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void clipboardLinkFillsOnlyAnEmptyFieldAndPasteAndClear() {
        // Set before launch, so the link on the clipboard fills the empty field when the activity
        // starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("", base + "/video"));
        start(null);
        assertEquals(base + "/video", field());
        activity.binding.etUrl.setText("typed");
        // A pause and resume must leave typed text in place.
        controller.pause().resume();
        assertEquals("typed", field());
        activity.binding.thirdButton.performClick();
        // After Clear, regaining window focus fills the now empty field from the clipboard again.
        activity.onWindowFocusChanged(true);
        assertEquals(base + "/video", field());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "some text"));
        // Paste takes any clipboard text, link or not.
        activity.binding.firstButton.performClick();
        assertEquals("some text", field());
        activity.binding.thirdButton.performClick();
        assertEquals("", field());
        clipboard.clearPrimaryClip();
        // With the clipboard cleared, paste only shows a toast.
        activity.binding.firstButton.performClick();
        assertToast(R.string.empty_clipboard);
    }

    @Test
    public void galleryAsksForStorageFirstThenListsTheVideos() throws Exception {
        // Denied, so the gallery entry has to prompt before it opens.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        start(null);
        activity.binding.rvGallery.performClick();
        // 105 is the gallery's request code.
        assertEquals(105, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Cleared, so the next started activity that is read is the one the grant starts.
        shadowOf(activity).clearNextStartedActivities();
        grant(105);
        // Granting 105 opens the gallery at once, without a second click.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        View empty = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get().findViewById(R.id.noVideos);
        // The empty view shows because the folder holds no files yet.
        assertEquals(View.VISIBLE, empty.getVisibility());

        // createNewFile throws when the parent is missing and returns false for an existing file,
        // so this also shows that the folder exists and did not hold the file.
        assertTrue(new File(Utils.videoFolder(), "1.mp4").createNewFile());
        assertTrue(new File(Utils.videoFolder(), "2.mp4").createNewFile());
        // The permission is held now, so a click opens the gallery directly.
        gallery = click(activity.binding.rvGallery);
        ListView list = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get().findViewById(R.id.videoList);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void facebookOpensWhenInstalledElseItsStorePage() {
        start(null);
        // With no launcher activity for that package, the click opens its market page.
        assertEquals("market://details?id=com.facebook.katana", click(activity.binding.rvOpenInstagram).getDataString());
        ComponentName main = new ComponentName("com.facebook.katana", "Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the package makes the next click open it instead.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertEquals(main, click(activity.binding.rvOpenInstagram).getComponent());
    }

    @Test
    public void shareRateMoreAppsAndHowToUse() {
        start(null);
        // The share click starts a chooser, and the intent it wraps carries the text.
        Intent shared = click(activity.binding.rvShareApp).getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is the message, a newline, then the web store link.
        assertEquals(app.getString(R.string.share_app_message) + "\nhttps://play.google.com/store/apps/" + STORE,
                shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                click(activity.binding.rvMoreApp).getDataString());
        Intent howTo = click(activity.binding.imHowToUse);
        assertEquals(HowToUseActivity.class.getName(), howTo.getComponent().getClassName());
        // The content view is the TextView itself, as HowToUseActivity sets it.
        TextView steps = (TextView) shadowOf(Robolectric.buildActivity(HowToUseActivity.class, howTo).setup().get()).getContentView();
        assertEquals(app.getString(R.string.how_to_use_steps), steps.getText().toString());
        // Rate uses the market: scheme with the same store path.
        assertEquals("market://" + STORE, click(activity.binding.rvRateApp).getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesHome() {
        start(null);
        // The first press only warns.
        activity.onBackPressed();
        assertToast(R.string.pls_bck_again);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        // A second press within the window starts the home screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // After 2000 ms the window has passed, so the next press warns again and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

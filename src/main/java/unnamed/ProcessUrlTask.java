package unnamed;

import com.welveza.facebookdownloader.activity.MainActivity;

/** Fetches the video of a shared link, then shows the interstitial once it has loaded. */
public class ProcessUrlTask implements Runnable {

    public final MainActivity activity;
    public final String url;

    public ProcessUrlTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.binding.etUrl.setText(url);
        activity.startVideoFetch();
        MainActivity.showInterstitial(activity);
    }
}

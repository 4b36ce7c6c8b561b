/*
 * Drives the web page screen under Robolectric. It starts the screen with a URL and title extra,
 * then checks the title, the loaded page, JavaScript, the refresh spinner, pull-to-refresh reload,
 * in-app link handling and the back button, all on one activity and web view.
 */
package com.welveza.facebookdownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WebviewAcitivityTest {

    @Test
    public void showsThePageAndKeepsLinksInside() throws Exception {
        String url = "http://127.0.0.1:8080/help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewAcitivity.class)
                .putExtra("URL", url).putExtra("Title", "Help");
        WebviewAcitivity activity = Robolectric.buildActivity(WebviewAcitivity.class, intent).setup().visible().get();
        // Runs the main-thread work the setup posted, so the assertions below see the first load.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.binding.webView;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("Help", activity.binding.titleText.getText().toString());
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The spinner shows while the page loads, and a progress report of 100 must stop it.
        assertTrue(activity.binding.swipeRefreshLayout.isRefreshing());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(activity.binding.swipeRefreshLayout.isRefreshing());

        // Loads another page first, so the next assertion can only pass if the refresh loaded the
        // intent's URL again.
        webView.loadUrl("about:blank");
        // A pull runs this listener when the spinner's animation ends, which needs a drawn screen.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.binding.swipeRefreshLayout)).onRefresh();
        assertEquals(url, shadow.getLastLoadedUrl());

        String link = "http://127.0.0.1:8080/other";
        // A true result means the client handled the link itself by loading it in this same web
        // view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadow.getLastLoadedUrl());

        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Shows a web page whose address and title come from the intent extras "URL" and "Title", with a
 * back button and pull-to-refresh. The first load is posted to the refresh layout so the spinner
 * can be turned on once layout is done; every pull loads the same address again. loadUrl sets up
 * clients that keep link clicks inside the WebView and hide the spinner once loading progress
 * reaches 100.
 */
package com.welveza.facebookdownloader.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welveza.facebookdownloader.R;

import unnamed.ActivityWebviewBinding;

public class WebviewAcitivity extends AppCompatActivity {

    public ActivityWebviewBinding binding;
    public String url;
    public String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("Title");

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.titleText.setText(title);
        // Posting waits until the layout is attached, so that setRefreshing has a visible effect.
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(true);
                loadUrl(url);
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUrl(url);
            }
        });

    }

    /**
     * Sets both clients again on every call; each set replaces the one before.
     */
    public void loadUrl(String url) {

        UrlLoadingClient urlLoadingClient = new UrlLoadingClient();
        binding.webView.setWebViewClient(urlLoadingClient);
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reports run from 0 to 100, and only 100 stops the spinner.
                if (newProgress == 100) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                } else
                    binding.swipeRefreshLayout.setRefreshing(true);
            }
        });

        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        binding.webView.loadUrl(url);
    }

    public class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
}

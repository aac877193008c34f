/*
 * Shows a web page whose URL and title come from the Intent extras "URL" and "Title", with back,
 * forward and close buttons. If the packageId extra contains a given substring, the AppSettings
 * token is added as a query parameter on the first load and on every reload. A WebViewClient shows
 * and hides the progress bar and updates the navigation buttons after each page. On main-frame
 * errors it clears the cache and reloads, and shows an error dialog from the third error on. Opens
 * that arrive from "facebook" are logged as a content view.
 */
package gr.dorvovik.whatsup.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;

import java.lang.ref.WeakReference;

import app.state.AppSettings;
import app.util3.AnalyticsEvents;
import app.util3.DialogUtils;
import app.util3.StringUtils;

import listeners.DialogCallback;

public class WebViewActivity extends SessionActivity {
    private WebView webView;
    private boolean isAppendToken = false;
    /**
     * Counts main-frame load errors for the whole life of the activity; it is never reset after a
     * successful load.
     */
    private int errorCount = 0;
    private ImageView backButton;
    private ImageView forwardButton;
    private boolean openedFromFacebook = false;

    private void setupNavigationButtons() {
        backButton = findViewById(R.id.webview_back_button);
        forwardButton = findViewById(R.id.webview_forward_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
    }

    /**
     * Reads the packageOpenedFrom extra and compares it with "facebook" using
     * StringUtils.equalsSafe; on a match it logs the title and packageId.
     */
    private void trackFacebookOpen(String title){
        String packageOpenedFrom = getIntent().getStringExtra("packageOpenedFrom");
        String packageId = getIntent().getStringExtra("packageId");
        if (StringUtils.equalsSafe(packageOpenedFrom, "facebook")) {
            this.openedFromFacebook = true;
            AnalyticsEvents.logContentView(title, packageId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent localIntent = getIntent();
        final String title = localIntent.getStringExtra("Title");
        final String url = localIntent.getStringExtra("URL");
        String packageId = localIntent.getStringExtra("packageId");
        // Decides once, in onCreate, whether every load of this URL carries the token.
        if (StringUtils.isNotEmpty(packageId) && StringUtils.containsSafe(packageId, "pare_dwse")) {
            this.isAppendToken = true;
        }
        this.trackFacebookOpen(title);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        // A missing title extra falls back to the string resource R.string.whats_up.
        if (title != null) {
            titleText.setText(title);
        } else {
            titleText.setText(R.string.whats_up);
        }
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with overview mode and a wide viewport, an initial scale of 1 makes the page
        // start zoomed out to the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        if (StringUtils.isNotEmpty(url)) {
            if (this.isAppendToken) {
                // The token is added with "?", so a URL u is loaded as u?token=<token>.
                webView.loadUrl(url + "?token=" + AppSettings.getInstance().getToken());
            } else {
                webView.loadUrl(url);
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Each button is enabled only when the WebView has history in that direction;
                // disabled buttons are dimmed to alpha 0.6.
                if (webView.canGoBack()) {
                    backButton.setEnabled(true);
                    backButton.setAlpha(1f);
                } else {
                    backButton.setEnabled(false);
                    backButton.setAlpha(0.6f);
                }
                if (webView.canGoForward()) {
                    forwardButton.setEnabled(true);
                    forwardButton.setAlpha(1f);
                } else {
                    forwardButton.setEnabled(false);
                    forwardButton.setAlpha(0.6f);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images are ignored; only main-frame errors
                // count toward errorCount.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Reload up to two times before showing an error dialog
                if (errorCount < 2) {
                    // Trace: errorCount 0 reloads and becomes 1, 1 reloads and becomes 2, and 2
                    // shows the dialog and becomes 3. Every later error also shows the dialog.
                    if (webView != null) {
                        webView.clearCache(true);
                        // The reload uses the url captured in onCreate, not the URL of the failed
                        // request, so the start page is loaded again.
                        if (StringUtils.isNotEmpty(url)) {
                            if (WebViewActivity.this.isAppendToken) {
                                webView.loadUrl(url + "?token=" + AppSettings.getInstance().getToken());
                            } else {
                                webView.loadUrl(url);
                            }
                        }
                    }
                } else {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Both dialog callbacks are empty, so dismissing the dialog leaves the
                    // activity open on the failed page.
                    DialogUtils.showOkDialog(new WeakReference<>(WebViewActivity.this), R.layout.item_custom_error_dialog, -1, getString(R.string.sth_gone_wrong_title), getString(R.string.try_again_later), null, new DialogCallback() {
                        @Override
                        public void okButtonPressed() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                // Incremented in both branches, after the reload or the dialog.
                errorCount++;
            }
        });
        setupCloseButton();
        setupNavigationButtons();
    }

    public void setupCloseButton() {
        RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

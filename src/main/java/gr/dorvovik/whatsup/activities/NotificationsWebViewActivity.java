/*
 * Shows one web page in an embedded browser, taking the page address from the "URL" intent extra
 * and the heading from "Title". JavaScript is enabled, and the page starts zoomed out to its full
 * width. A WebViewClient shows the progress bar while a page loads. When a page finishes, it hides
 * the bar and enables or dims the back and forward buttons from the history state. The close
 * button just finishes the activity.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;

public class NotificationsWebViewActivity extends SessionActivity {

    private WebView webView;
    private RelativeLayout closeButtonWrapper;
    private TextView titleText;
    private ProgressBar progressBar;
    private ImageView backButton;
    private ImageView forwardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications_web_view);

        Intent intent = getIntent();

        String title = intent.getStringExtra("Title");
        String url = intent.getStringExtra("URL");

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);

        progressBar = (ProgressBar)findViewById(R.id.progressBar2);

        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Scale 1 together with overview mode and wide viewport makes the page start fully zoomed
        // out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // The client is attached after loading starts, which works because its callbacks arrive
        // only after onCreate returns on the main thread.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // backButton and forwardButton are assigned later in onCreate, after the client is
                // attached. They are already set when this callback runs, so moving
                // setupNavigationButtons elsewhere could break that.
                if (webView.canGoBack()) {
                    backButton.setEnabled(true);
                    backButton.setAlpha(1f);
                } else {
                    backButton.setEnabled(false);
                    // 0.6 alpha dims a disabled button; 1 restores it when history allows the
                    // move.
                    backButton.setAlpha(0.6f);
                }

                if (webView.canGoForward()) {
                    forwardButton.setEnabled(true);
                    forwardButton.setAlpha(1f);
                } else {
                    forwardButton.setEnabled(false);
                    forwardButton.setAlpha(0.6f);
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
            }

        });

        setupCloseButton();
        setupNavigationButtons();
    }

    public void setupCloseButton() {
        closeButtonWrapper = (RelativeLayout) findViewById(R.id.close_button_wrapper);
        closeButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupNavigationButtons(){
        backButton = (ImageView) findViewById(R.id.webview_back_button);
        forwardButton = (ImageView) findViewById(R.id.webview_forward_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button state is only refreshed when a page finishes, so the history check is
                // repeated here before moving.
                if(webView.canGoBack()){
                    webView.goBack();
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webView.canGoForward()){
                    webView.goForward();
                }
            }
        });
    }
}

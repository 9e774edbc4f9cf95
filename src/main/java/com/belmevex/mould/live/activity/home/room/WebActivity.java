/*
 * Shows a titled page for a URL passed in the intent: a URL containing "oss" is shown as an image
 * inside a scroll view, and any other URL is loaded in a WebView with JavaScript on. The WebView's
 * client and the retry click share the loadError flag. A main-frame error sets the flag and shows
 * the failure panel, and page completion hides that panel only while the flag is clear. Tapping
 * the panel clears the flag and loads the URL again. Back presses move through WebView history
 * before leaving the activity.
 */
package com.belmevex.mould.live.activity.home.room;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.utils.GlideUtils;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.webViewLoadFail)
    LinearLayout webViewLoadFail;
    @BindView(R.id.showImage)
    ImageView showImage;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Kept so a tap on the failure panel can load the same address again.
     */
    private String url;
    /**
     * Set on a main-frame load error and cleared before a retry; it keeps onPageFinished, which
     * also runs after a failed load, from hiding the failure panel.
     */
    private boolean loadError = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        String topStr = intent.getStringExtra("topStr");
        topText.setText(topStr);
        url = intent.getStringExtra("url");
        Log.e("WebActivity","url===="+url);
        // Any URL containing "oss" takes the image path, so its address is never loaded in the
        // WebView.
        if(url.contains("oss")){//OSS上的图片
            showOSSUrlView(url);
        }else {
            showUrlToWebView(url);
        }
    }

    private void showOSSUrlView(String url) {
        webView.setVisibility(View.GONE);
        showImage.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        GlideUtils.getGlideUtils().glideOssImage(url, showImage);
    }

    private void showUrlToWebView(String url) {
        webView.setVisibility(View.VISIBLE);
        showImage.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 不支持缩放
        webView.getSettings().setSupportZoom(false);
        //扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebClient());
        webView.loadUrl(url);
    }

    @OnClick({R.id.topBack, R.id.webViewLoadFail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.webViewLoadFail:
                // Clears the flag first so the onPageFinished of the retried load can hide the
                // failure panel.
                loadError = false;
                webView.loadUrl(url);
                break;
        }
    }

    private class MyWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadError) {
                webViewLoadFail.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from subresources such as images or scripts are ignored, so only a failed
            // page swaps in the failure panel.
            if (!request.isForMainFrame()) {
                return;
            }
            loadError = true;
            webView.setVisibility(View.INVISIBLE);
            webViewLoadFail.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("WebActivity", "no activity for url====" + url);
            }
            // Loads the link in this WebView too, and returning true stops the WebView from
            // handling the navigation itself.
            view.loadUrl(url);
            return true;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back through the WebView's history first; the activity closes only once there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

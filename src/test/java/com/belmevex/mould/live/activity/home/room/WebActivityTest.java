/*
 * Tests that the login screen's agreement and privacy links open WebActivity with the right title
 * and page. Robolectric's WebView shadow records loaded URLs instead of fetching them, so
 * assertions read getLastLoadedUrl. For failure and retry, the test calls the activity's
 * WebViewClient callbacks itself and then checks which of the page and the retry view is visible.
 */
package com.belmevex.mould.live.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** The user agreement and the privacy policy open from the login screen in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The login screen, reached as the activity that follows the launch activity.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        login = AppRun.next(AppRun.launch());
    }

    /**
     * Clicks a link on the login screen and returns the activity it starts, asserting that it is a
     * WebActivity.
     */
    private Activity open(int link) throws Exception {
        login.findViewById(link).performClick();
        AppRun.idle();
        Activity web = AppRun.next(login);
        assertTrue(web instanceof WebActivity);
        return web;
    }

    @Test
    public void agreementAndPrivacyOpenWithTitleAndPage() throws Exception {
        Activity web = open(R.id.tppAgreement);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.topText)).getText().toString());
        WebView page = web.findViewById(R.id.webView);
        assertEquals("https://test.app.example/pages/protocol/index.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.webViewLoadFail).getVisibility());

        // Opens the second link from the same login screen.
        web = open(R.id.tppPrivacy);
        assertEquals("隐私协议", ((TextView) web.findViewById(R.id.topText)).getText().toString());
        assertEquals("https://test.app.example/pages/private-protocol/index.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void failedPageShowsRetryWhichReloads() throws Exception {
        Activity web = open(R.id.tppAgreement);
        WebView page = web.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // No page really loads here, so the test reports the error itself: a main-frame request
        // for the current URL with code -2 and a host-not-resolved description.
        shadowOf(page).getWebViewClient().onReceivedError(page, request(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // Finishing the page after an error is what should show the retry view and hide the page,
        // as INVISIBLE rather than GONE.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        View retry = web.findViewById(R.id.webViewLoadFail);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.INVISIBLE, page.getVisibility());

        // Loads a different URL first, so the later URL check proves that the retry reloaded the
        // original page.
        page.loadUrl("about:blank");
        retry.performClick();
        // A finish with no error in between must restore the page and hide the retry view again.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.INVISIBLE, retry.getVisibility());
    }

    /**
     * Builds a request for the given URL: a main-frame GET with no headers, no redirect and no
     * gesture.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}

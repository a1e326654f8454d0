/*
 * Tests the privacy page. It loads its fixed policy URL into the WebView, and the toolbar's
 * navigation button finishes the activity. Its WebViewClient keeps https links in the view and
 * hands other links to the system as a VIEW intent.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.lordalix.friendsfinder.friendsearchnumber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class gallant_WebActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly built
     * activity and WebView.
     */
    private final Activity activity = Robolectric.buildActivity(gallant_WebActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);

    @Test
    public void loadsPolicyAndToolbarHomeGoesBack() {
        assertEquals("https://app-policy.example/privacy", shadowOf(webView).getLastLoadedUrl());

        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        View home = null;
        // The navigation button is the toolbar's ImageButton child; if there were several, the
        // loop would keep the last.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                home = toolbar.getChildAt(i);
            }
        }
        assertFalse(activity.isFinishing());
        home.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLinksStayAndOtherLinksGoToTheSystem() {
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // False means the WebView loads the link itself, so no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app-policy.example/terms"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // True means the client handled the link by starting an ACTION_VIEW intent with the URL as
        // data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@app-policy.example"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mailto:help@app-policy.example", intent.getDataString());
    }
}

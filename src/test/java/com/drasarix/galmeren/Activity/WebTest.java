/*
 * Builds the privacy activity and checks that its WebView first loads the policy page, and that
 * the view's client keeps web links in the WebView but hands mail links to the system as a view
 * intent.
 */
package com.drasarix.galmeren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasarix.galmeren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Privacy page: the policy loads in the WebView; other links leave for the system. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @Test
    public void loadsThePolicyAndSendsMailLinksOut() {
        Activity page = Robolectric.buildActivity(Byte_WebActivity.class).setup().get();
        WebView web = page.findViewById(R.id.wvPrivacyPolicy);
        // The shadow records the last URL asked of the WebView, so no network is used.
        assertEquals("https://policy.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the WebView load the page itself, and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://policy.example/terms.html"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A mailto link is taken over: true is returned and an ACTION_VIEW intent carrying the
        // same URI is started.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@policy.example"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:help@policy.example"), mail.getData());
    }
}

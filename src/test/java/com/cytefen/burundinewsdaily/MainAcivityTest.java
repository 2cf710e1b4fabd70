/*
 * Robolectric tests start MainAcivity through its launcher intent, online or with no active
 * network, and check the progress dialog, the interstitial and the eight-logo grid with its
 * banner. Online starts show the grid only after a timer, so those tests sleep and drain the main
 * looper in turns. The InterstitialAd static no-ad switch outlives a test and is reset after each
 * one.
 */
package com.cytefen.burundinewsdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainAcivityTest {

    /* MainAcivity started as the launcher starts it */
    private MainAcivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher activity stops being MainAcivity; setup() then drives
        // it through create, start and resume.
        assertEquals(MainAcivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainAcivity.class, launch).setup().get();
    }

    private MainAcivity startOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report offline; it must be set before
        // start() so onCreate sees it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return start();
    }

    /* lets the timer tick on its own thread and runs the ticks it posts, until the grid shows */
    private GridView waitForGrid(MainAcivity activity) throws InterruptedException {
        // At most 150 rounds of 100 ms, about 15 seconds; if the grid never appears the null
        // return makes the later assertions fail.
        for (int i = 0; i < 150 && activity.findViewById(R.id.grid) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.findViewById(R.id.grid);
    }

    private void assertGridShows(MainAcivity activity, GridView grid) {
        assertEquals(8, grid.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            // Position i must draw imageIDs[i] as its background, so the order of the logos
            // matters.
            assertEquals(activity.imageIDs[i], shadowOf(grid.getAdapter().getView(i, null, grid).getBackground()).getCreatedFromResId());
        }
        // A background on the banner shows that loadAd was called on it.
        assertNotNull(activity.findViewById(R.id.adView2).getBackground());
    }

    @After
    public void servesAdsAgain() {
        // The switch is static, so without this reset a no-ad test would leak into the next one.
        InterstitialAd.setServesNoAd(false);
    }

    @Test
    public void startsOnlineWithTheInterstitialThenTheGrid() throws InterruptedException {
        long started = System.currentTimeMillis();
        MainAcivity activity = start();
        ProgressDialog dialog = activity.dialog;
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("please wait...", shadowOf(dialog).getMessage().toString());
        GridView grid = waitForGrid(activity);
        // With an ad served, the grid must come well before the ten-second wait.
        assertTrue(System.currentTimeMillis() - started < 9000);
        // show() consumed the loaded ad, and the dialog was dismissed before the grid appeared.
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertFalse(dialog.isShowing());
        assertGridShows(activity, grid);
    }

    @Test
    public void startsOnlineWithoutAnAdAfterAboutTenSeconds() throws InterruptedException {
        InterstitialAd.setServesNoAd(true);
        // Destroyed right after setup, before its wait ends; its dialog must already be gone.
        MainAcivity left = Robolectric.buildActivity(MainAcivity.class).setup().destroy().get();
        assertFalse(left.dialog.isShowing());
        long started = System.currentTimeMillis();
        MainAcivity activity = start();
        GridView grid = waitForGrid(activity);
        // With no ad, the grid appears only after the full wait, no sooner than 9000 ms.
        assertTrue(System.currentTimeMillis() - started >= 9000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertGridShows(activity, grid);
        // the wait stops with the activity that is left during it
        assertNull(left.findViewById(R.id.grid));
    }

    @Test
    public void startsOfflineWithTheGridAtOnce() {
        MainAcivity activity = startOffline();
        assertNull(ShadowDialog.getLatestDialog());
        // Offline, no dialog is shown and no interstitial is created.
        assertNull(activity.mInterstitialAd);
        assertGridShows(activity, activity.findViewById(R.id.grid));
    }

    @Test
    public void tappingALogoOpensItsSite() {
        // Expected domains in grid order; contains() leaves room for a scheme and path around
        // each.
        String[] sites = {"iwacu-burundi.org", "arib.info", "isanganiro.org", "netpress.bi",
                "bbc.co.uk", "irinnews.org", "allafrica.com", "jeuneafrique.com"};
        MainAcivity activity = startOffline();
        GridView grid = activity.findViewById(R.id.grid);
        for (int i = 0; i < 8; i++) {
            grid.performItemClick(null, i, 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            String url = intent.getStringExtra("url");
            assertTrue(url, url.contains(sites[i]));
            // Replays the started intent to check that the page loads that url inside the app's
            // WebViewClient.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
            assertNotNull(shadowOf(web.webView).getWebViewClient());
        }
    }
}

/*
 * Drives the four ad bridges as a Unity game would, under Robolectric, and checks the ordered
 * messages that reached UnityPlayer.UnitySendMessage. Each test gets a fresh Activity holding one
 * game view, set as UnityPlayer.currentActivity. Ad loads answer on the main looper, so tests idle
 * it before expecting load events. A load succeeds only with an active network.
 */
package unity.cheshmak.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.cheshmak.cheshmakplussdk.advertise.CheshmakBannerAd;
import me.cheshmak.cheshmakplussdk.advertise.CheshmakMrecAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Calls the bridges as a Unity game does and reads what reached UnityPlayer.UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgesTest {

    private Activity activity;
    /**
     * The Activity's content layout; its child count tells whether an ad view was added or
     * replaced.
     */
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The game's own view sits at index 0 of the content layout.
        activity.setContentView(new View(activity));
        content = activity.findViewById(android.R.id.content);
        // Set before any bridge call, where the game's Activity would be found.
        UnityPlayer.currentActivity = activity;
    }

    private static void idle() {
        // Ad loads post their answer to the main looper, so no load callback runs until this
        // drains it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Messages come back in the order sent, each written as gameObject.methodName(message),
        // e.g. "BANNER.onAdLoaded()".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void bannerIsPlacedReplacedAndOpened() {
        BannerAds.Initialize("top");
        idle();
        // Index 0 is the game view and index 1 the banner.
        assertEquals(2, content.getChildCount());
        CheshmakBannerAd first = (CheshmakBannerAd) content.getChildAt(1);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, first.getGravity());
        assertEquals(List.of("BANNER.onAdLoaded()"), events());

        // A second Initialize is expected to replace the banner rather than add one, and "left" to
        // give a bottom placement.
        BannerAds.Initialize("left");
        idle();
        assertEquals(2, content.getChildCount());
        CheshmakBannerAd second = (CheshmakBannerAd) content.getChildAt(1);
        assertNotSame(first, second);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, second.getGravity());

        // The click listener runs at once and reports onAdOpened, so no idle is needed before
        // reading events.
        second.performClick();
        assertEquals(List.of("BANNER.onAdLoaded()", "BANNER.onAdLoaded()", "BANNER.onAdOpened()"), events());
    }

    @Test
    public void mrecIsPlacedAtCenter() {
        MrecAds.Initialize("center");
        idle();
        assertEquals(2, content.getChildCount());
        assertEquals(Gravity.CENTER, ((CheshmakMrecAd) content.getChildAt(1)).getGravity());
        assertEquals(List.of("MREC.onAdLoaded()"), events());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        InterstitialAds.Initialize();
        // This show comes before the load has answered, so it is expected to send nothing.
        InterstitialAds.show();
        idle();
        assertEquals(List.of("INTERSTITIAL.onAdLoaded()"), events());

        InterstitialAds.show();
        assertEquals(List.of("INTERSTITIAL.onAdLoaded()", "INTERSTITIAL.onAdOpened()"), events());
    }

    @Test
    public void rewardedShowOpensAndRewards() {
        RewardedAd.Initialize();
        idle();
        RewardedAd.show();
        // A rewarded show reports opened, then rewarded; no closed event is expected.
        assertEquals(List.of("REWARDED.onAdLoaded()", "REWARDED.onAdOpened()", "REWARDED.onRewarded()"), events());
    }

    @Test
    public void offlineLoadsFailUnderEachTagAndAddNoView() {
        // With no active network every load reports failure, so no ad view is kept.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BannerAds.Initialize("top");
        MrecAds.Initialize("top");
        InterstitialAds.Initialize();
        RewardedAd.Initialize();
        idle();
        assertEquals(1, content.getChildCount());
        assertEquals(List.of("BANNER.onAdFailedToLoad()", "MREC.onAdFailedToLoad()",
                "INTERSTITIAL.onAdFailedToLoad()", "REWARDED.onAdFailedToLoad()"), events());
    }

    @Test
    public void showWithNoActivityOnlyInitializes() throws Exception {
        // Clears each bridge's private static activity field so the next show starts from no
        // activity.
        for (Class<?> bridge : List.of(InterstitialAds.class, RewardedAd.class)) {
            Field field = bridge.getDeclaredField("activity");
            field.setAccessible(true);
            field.set(null, null);
        }
        InterstitialAds.show();
        RewardedAd.show();
        idle();
        // The first show only loads; the second, once loaded, opens the ad.
        assertEquals(List.of("INTERSTITIAL.onAdLoaded()", "REWARDED.onAdLoaded()"), events());

        InterstitialAds.show();
        RewardedAd.show();
        assertEquals(List.of("INTERSTITIAL.onAdLoaded()", "REWARDED.onAdLoaded()", "INTERSTITIAL.onAdOpened()",
                "REWARDED.onAdOpened()", "REWARDED.onRewarded()"), events());
    }
}

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unity.cheshmak.wrapper.BannerAds;
import unity.cheshmak.wrapper.InterstitialAds;
import unity.cheshmak.wrapper.MrecAds;
import unity.cheshmak.wrapper.RewardedAd;

/**
 * Does Unity's part: a game Activity calls each bridge as C# would, and the Android log, with every
 * message that reached UnityPlayer.UnitySendMessage, is printed. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        // Echoes the Android log, with each UnitySendMessage line, to standard output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        // Set before any bridge call, as Unity sets it for the game.
        UnityPlayer.currentActivity = activity;

        BannerAds.Initialize("top");
        MrecAds.Initialize("center");
        InterstitialAds.Initialize();
        RewardedAd.Initialize();
        // Loads answer through the main looper, so nothing is loaded before this idle, and a show
        // placed earlier would open nothing.
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialAds.show();
        RewardedAd.show();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

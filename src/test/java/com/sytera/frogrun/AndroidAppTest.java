/*
 * Robolectric checks of FrogRunActivity as the Android host of FrogGame. Before each test a fresh
 * activity is built and set up with libGDX natives disabled, and the main looper is idled so the
 * UI work posted during setup has run. The tests read and set the activity's fields by name with
 * field and setField, and idle the looper again after each call that posts work. After each test
 * the static IabHelper paid flag is cleared.
 */
package com.sytera.frogrun;

import static org.junit.Assert.*;
import static com.sytera.libgdxparts.DesktopGame.field;
import static com.sytera.libgdxparts.DesktopGame.setField;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytera.androidinterface.DialogMethods;
import com.sytera.games.MoreGameActivity;
import com.sytera.inapp.IabHelper;
import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidAppTest {

    private ActivityController<FrogRunActivity> app;
    private FrogRunActivity activity;

    @Before
    public void startActivity() {
        // Keeps the activity's setup from loading libGDX's native libraries in the test JVM.
        GdxNativesLoader.disableNativesLoading = true;
        app = Robolectric.buildActivity(FrogRunActivity.class).setup();
        activity = app.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void unpay() {
        // The paid flag is static, so a test that sets it would otherwise let later tests'
        // purchases go through.
        IabHelper.setPaid(false);
    }

    @Test
    public void theActivityStartsTheGameBehindItsSplash() throws Exception {
        assertSame(activity, Gdx.app);
        assertTrue(Gdx.app.getApplicationListener() instanceof FrogGame);
        RelativeLayout layout = field(activity, "layout");
        assertSame(field(activity, "gameView"), layout.getChildAt(0));
        RelativeLayout splash = field(activity, "back");
        assertSame(layout, splash.getParent());
        ImageView image = (ImageView) splash.getChildAt(0);
        // The splash image is identified by the drawable resource it was created from, not by
        // comparing bitmaps.
        assertEquals(com.sytera.R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNotNull(field(activity, "inAppManager"));
        assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains("app opened"));

        // The removal is posted to the main thread, so the splash stays attached until the looper
        // runs it.
        activity.removePreloader();
        ShadowLooper.idleMainLooper();
        assertNull(splash.getParent());
    }

    @Test
    public void theFirstLaunchSchedulesTheReminderWhichPostsANotification() throws Exception {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // 48 hours is 48 × 3600 × 1000 = 172,800,000 ms; the trigger is only required to lie more
        // than 47 hours ahead, which leaves room for the time spent between scheduling and this
        // check.
        assertEquals(48 * 3600 * 1000L, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 47 * 3600 * 1000L);

        // What the system does when the alarm goes off: the receiver the PendingIntent names gets it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(activity, fired);
        // Runs anything the receiver posted before the notifications are counted.
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // Tapping the reminder must bring back the game's own activity.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(FrogRunActivity.class.getName(), opens.getComponent().getClassName());

        // A second start must leave the single alarm from the first launch in place and add none.
        Robolectric.buildActivity(FrogRunActivity.class).setup();
        assertEquals("only the first launch schedules it", 1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void dialogsAnswerThroughTheirCallbacks() {
        // Records which callback ran, in the order the clicks happened.
        final List<String> answers = new ArrayList<String>();
        DialogMethods answer = new DialogMethods() {
            public void yes() {
                answers.add("yes");
            }

            public void no() {
                answers.add("no");
            }
        };
        // Buttons are found by their slot, so this pins the Yes label to the negative slot and
        // checks that clicking it calls yes.
        activity.showYesNoDialog("Quit", "Sure?", answer);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Here Cancel sits in the positive slot and its click must call no, giving the order [yes,
        // no].
        activity.showDialog("World", "Visit?", answer);
        ShadowLooper.idleMainLooper();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[yes, no]", answers.toString());

        activity.showConfirmBox("Saved", "Your gems are safe");
        ShadowLooper.idleMainLooper();
        assertEquals("Your gems are safe", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Answering the rate question must store the rated flag in the AVAds preferences and open
        // the store page for the given package.
        activity.showRateQuestion("Ninja frog", "com.sytera.frogrun");
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSharedPreferences("AVAds", 0).getBoolean("rated", false));
        assertEquals("market://details?id=com.sytera.frogrun", shadowOf(activity).getNextStartedActivity().getDataString());
        // Clearing the shadow's latest dialog means a null afterwards proves the second question
        // was never shown once rated.
        ShadowAlertDialog.reset();
        activity.showRateQuestion("Ninja frog", "com.sytera.frogrun");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlyAPaidPurchaseIsCounted() throws Exception {
        // While IabHelper is unpaid, a buy attempt counts nothing.
        activity.tryToBuy(InAppPurchases.codes[2]);
        assertEquals(0, activity.getAmountPurchased(InAppPurchases.codes[2]));

        // Once paid, each call counts once: two buys of one code give 2, other codes stay at 0,
        // and the price for a code comes back as the fallback text passed in.
        IabHelper.setPaid(true);
        activity.tryToBuy(InAppPurchases.codes[2]);
        activity.tryToBuy(InAppPurchases.codes[2]);
        assertEquals(2, activity.getAmountPurchased(InAppPurchases.codes[2]));
        assertEquals(0, activity.getAmountPurchased(InAppPurchases.codes[0]));
        assertEquals("$0.99", activity.getInAppPrice(InAppPurchases.codes[0], "$0.99"));
    }

    /**
     * Robolectric's SoundPool, which also keeps the streams it is asked to stop.
     */
    @Implements(SoundPool.class)
    public static class StoppingSoundPool extends ShadowSoundPool {
        /**
         * Stream IDs passed to stop, in call order.
         */
        final List<Integer> stopped = new ArrayList<Integer>();

        /**
         * Replaces SoundPool.stop under this shadow so the call is recorded instead of acted on.
         */
        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    @Test
    @Config(shadows = StoppingSoundPool.class)
    public void androidSoundPlaysEffectsOnlyWhileSoundIsOn() throws Exception {
        // AndroidSound builds its own SoundPool, which the @Config above gives this recording
        // shadow.
        AndroidSound sound = new AndroidSound(activity);
        sound.loadSounds();
        sound.playSound(SoundIndex.pickup);
        StoppingSoundPool pool = Shadow.extract(field(sound, "soundPool"));
        assertTrue(pool.wasResourcePlayed(R.raw.coinpickup));

        // Overcharge loops on its stream until it is stopped. Robolectric plays every sound on
        // stream 1, while the overcharge sample is number 11.
        sound.playSound(SoundIndex.overcharge);
        // A loop count of -1 is SoundPool's setting for repeating until stopped.
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.crossbow).get(0).loop);
        sound.stopSound(SoundIndex.overcharge);
        // stopSound must pass the stream ID returned when the sound was played, not the sample's
        // number.
        assertEquals(Arrays.asList(1), pool.stopped);

        // With effects off, playSound must start nothing.
        sound.setSoundEnabled(false);
        sound.playSound(SoundIndex.cash);
        assertFalse(pool.wasResourcePlayed(R.raw.cash));
    }

    @Test
    public void musicComesBackAfterAPauseOnlyWhileMusicIsOn() throws Exception {
        // Gives every data source empty media info, so the shadow MediaPlayer accepts whatever
        // tracks loadSounds sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SoundPlayer sound = field(activity, "soundPlayer");
        // What FrogGame.create and the title screen do on the GL thread, which gets no surface here.
        sound.loadSounds();
        sound.startBGM(SoundIndex.menu);
        // The music array is indexed by SoundIndex, so this is the player behind the menu track.
        MediaPlayer menu = ((MediaPlayer[]) field(sound, "music"))[SoundIndex.menu];
        assertTrue(menu.isPlaying());

        // Without a surface no GL thread answers the pause, so the graphics must not wait for it.
        setField(activity.getGraphics(), "running", false);
        // Pausing the activity must stop the track and resuming must start it again.
        app.pause();
        assertFalse(menu.isPlaying());
        app.resume();
        assertTrue(menu.isPlaying());

        // With music turned off, a pause and resume must leave the track stopped.
        sound.setMusicEnabled(false);
        setField(activity.getGraphics(), "running", false);
        app.pause().resume();
        assertFalse(menu.isPlaying());
    }

    @Test
    public void moreGamesAndLinksOpenTheirScreens() {
        // The more-games screen is built from the very intent the activity started, and the button
        // that is its first content view must open a store publisher search.
        activity.showMoreGames();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreGameActivity.class.getName(), more.getComponent().getClassName());
        MoreGameActivity screen = Robolectric.buildActivity(MoreGameActivity.class, more).setup().get();
        View button = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        button.performClick();
        assertEquals("market://search?q=pub:Sample Games Studio", shadowOf(screen).getNextStartedActivity().getDataString());

        // http and https links open unchanged, while a bare package name is turned into its store
        // details page.
        activity.openLink("http://games.example/frog");
        assertEquals("http://games.example/frog", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.openLink("https://games.example/frog");
        assertEquals("https://games.example/frog", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.openLink("com.sytera.agr");
        assertEquals("market://details?id=com.sytera.agr", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theBannerShowsUntilAdvertsAreTurnedOff() throws Exception {
        // showAdvert and hideAdvert post their work, so the banner's parent changes only after the
        // looper is idled.
        View banner = field(activity, "adWhirlAd");
        activity.showAdvert();
        ShadowLooper.idleMainLooper();
        assertSame(field(activity, "customAdHolder"), banner.getParent());
        activity.hideAdvert();
        ShadowLooper.idleMainLooper();
        assertNull(banner.getParent());

        // Turning adverts off outlives the activity: the next start builds no banner.
        activity.setShouldShowAdverts(false);
        assertFalse(activity.canShowAdverts());
        FrogRunActivity next = Robolectric.buildActivity(FrogRunActivity.class).setup().get();
        assertNull(field(next, "adWhirlAd"));
        // Turned on again, adverts wait for the banner that the next start builds.
        next.setShouldShowAdverts(true);
        next.showAdvert();
        ShadowLooper.idleMainLooper();
        // showAdvert without a banner still leaves adverts allowed once they are turned on again.
        assertTrue(next.canShowAdverts());
    }
}

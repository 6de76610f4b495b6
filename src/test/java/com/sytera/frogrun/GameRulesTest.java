/*
 * Before each test an activity is set up as the libGDX host with natives disabled, and a fresh
 * AndroidSound is built on it. Each Settings is built with a sound player and loads the
 * preferences saved so far, so a new Settings shows what an earlier one saved. After each test the
 * paid flag is cleared.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.field;
import static com.sytera.libgdxparts.DesktopGame.setField;
import static org.junit.Assert.*;

import com.sytera.frogrun.Settings.GameMode;
import com.sytera.frogrun.menu.ShopPiece.Type;
import com.sytera.inapp.IabHelper;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the shop, the modes, the scores and the gem packs, with the Android app as the
 * libGDX host that keeps the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private FrogRunActivity activity;
    private AndroidSound sound;

    @Before
    public void startActivity() {
        GdxNativesLoader.disableNativesLoading = true;
        activity = Robolectric.buildActivity(FrogRunActivity.class).setup().get();
        sound = new AndroidSound(activity);
    }

    @After
    public void unpay() {
        IabHelper.setPaid(false);
    }

    @Test
    public void settingsSurviveASaveAndTheNextLoad() throws Exception {
        // A second Settings built after save, with its own AndroidSound, must read back every
        // value set here.
        Settings settings = new Settings(sound);
        settings.setMoney(1234);
        settings.setMidasLevel(3);
        settings.unlockMode(GameMode.TIMER);
        settings.setMode(GameMode.TIMER);
        settings.setScore(900, GameMode.TIMER);
        settings.setMusic(false);
        settings.setSound(false);
        settings.save();

        AndroidSound player = new AndroidSound(activity);
        Settings loaded = new Settings(player);
        assertEquals(1234, loaded.getMoney());
        assertEquals(3, loaded.getMidasLevel());
        assertTrue(loaded.unlockedMode(GameMode.TIMER));
        assertFalse(loaded.unlockedMode(GameMode.BOSS));
        assertEquals(GameMode.TIMER, loaded.getGameMode());
        assertEquals(900, loaded.getHiScore(GameMode.TIMER));
        assertEquals(0, loaded.getHiScore(GameMode.NORMAL));
        assertFalse(loaded.getMusic());
        assertTrue(loaded.getSoundFX());
        assertFalse("the saved master switch keeps the effects muted", (Boolean) field(player, "soundEnabled"));
    }

    @Test
    public void onlyABetterScoreReplacesTheBestOfItsMode() {
        Settings settings = new Settings(sound);
        // A lower score after a higher one leaves the best at 500, while getScore reports the
        // latest score, 300.
        settings.setScore(500, GameMode.BOSS);
        settings.setScore(300, GameMode.BOSS);
        assertEquals(500, settings.getHiScore(GameMode.BOSS));
        assertEquals(300, settings.getScore());
        settings.setScore(700, GameMode.BOSS);
        assertEquals(700, settings.getHiScore(GameMode.BOSS));
    }

    @Test
    public void upgradesCostMoreAtEachLevel() {
        Settings settings = new Settings(sound);
        // Sands upgrade cost at each level from 0 to 4.
        int[] expected = {50, 200, 750, 2000, 4500};
        for (int level = 0; level < 5; level++) {
            settings.setSandsLevel(level);
            assertEquals(expected[level], settings.getCost(Type.SANDS));
        }
        // At life level 2 the next life costs 2500 and a run starts with 3 lives; resurrection
        // costs 200.
        settings.setLifeLevel(2);
        assertEquals(2500, settings.getCost(Type.LIFE));
        assertEquals(3, settings.getStartLives());
        assertEquals(200, settings.getCost(Type.RESSURECT));
    }

    @Test
    public void gemPacksAreCreditedOnceForEachPurchase() throws Exception {
        // The game is given a Settings the test holds, so credits land where they can be checked.
        FrogGame game = field(activity, "game");
        Settings settings = new Settings(sound);
        setField(game, "settings", settings);
        settings.setMoney(5);

        IabHelper.setPaid(true);
        // Two paid buys of pack 1 must both be credited by one check: 5 + 2 × values[1].
        activity.tryToBuy(InAppPurchases.codes[1]);
        activity.tryToBuy(InAppPurchases.codes[1]);
        game.testInAppPurchases();
        assertEquals(5 + 2 * InAppPurchases.values[1], settings.getMoney());
        assertFalse("a credit turns adverts off", activity.canShowAdverts());

        // A second check adds nothing, so each purchase is credited once.
        game.testInAppPurchases();
        assertEquals(5 + 2 * InAppPurchases.values[1], settings.getMoney());

        activity.tryToBuy(InAppPurchases.codes[3]);
        game.testInAppPurchases();
        assertEquals(5 + 2 * InAppPurchases.values[1] + InAppPurchases.values[3], settings.getMoney());
        // A fresh Settings reads the count of 2 back from the saved preferences.
        assertEquals(2, new Settings(sound).getAmountPurchased(InAppPurchases.codes[1]));
    }
}

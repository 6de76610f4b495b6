/*
 * Game root that fixes a 480-high virtual screen, loads sounds, ads and assets in create, and
 * saves settings on every screen switch. Returning to the title screen first credits any store
 * purchases not yet counted in Settings, then restarts the menu music and reuses one title screen.
 */
package com.sytera.frogrun;

import com.sytera.ads.DynamicAdLoader;
import com.sytera.ads.Slot;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.libgdxparts.AndroidActivityBase;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

public class FrogGame extends Game

{

    /**
     * Virtual width; 800 until setScreenSize recomputes it from the device aspect ratio.
     */
    private static int SCREEN_WIDTH = 800;
    private static int SCREEN_HEIGHT = 480;

    private TitleScreen titleScreen;
    private Settings settings;


    public FrogGame(AndroidActivityBase base, SoundPlayer soundPlayer) {
        super(base, soundPlayer);
    }

    public static int getScreenWidth() {
        return SCREEN_WIDTH;
    }

    public static int getScreenHeight() {
        return SCREEN_HEIGHT;
    }

    public Settings getSettings() {
        return settings;
    }

    public static void setScreenSize(int width, int height) {
        // Height is pinned at 480 and width scales with the aspect ratio: 1280×720 gives 480/720 ≈
        // 0.667 and width 853.
        SCREEN_HEIGHT = 480;
        float heightRatio = (float) SCREEN_HEIGHT / height;
        SCREEN_WIDTH = (int) (width * heightRatio);
    }

    @Override
    public Screen getStartScreen() {

        // Kept in a field so returnToTitleScreen switches back to this instance with a new panel.
        titleScreen = new TitleScreen(this, TitleScreen.Panel.TITLE);
        soundPlayer.startBGM(SoundIndex.menu);

        return titleScreen;
    }

    @Override
    public void setScreen(Screen screen) {
        // Settings are saved first, and the outgoing screen is paused then disposed before the
        // field is replaced.
        settings.save();
        this.screen.pause();
        this.screen.dispose();

        this.screen = screen;
        base.removePreloader();


    }

    public void returnToTitleScreen(TitleScreen.Panel panel) {
        // Unprocessed store purchases are credited before the title screen is shown.
        testInAppPurchases();
        getBase().moveAdvertHorizontally(0);
        getBase().moveAdvertVertically(2);
        soundPlayer.startBGM(SoundIndex.menu);
        settings.save();
        titleScreen.setPanel(panel);
        setScreen(titleScreen);
        getBase().GoogleAnalyticsFlush();


    }

    @Override
    public void create() {

        settings = new Settings(this.soundPlayer);
        // Sounds load before the title screen's startBGM; with AndroidSound an earlier call fails
        // silently.
        soundPlayer.loadSounds();

        DynamicAdLoader.loadAds(this, "http://adserver.example/a/ad/18.json");

        Slot s = new Slot();
        s.slotid = "IconAdvert0";
        s.imgurl = "data/defaultad.png";
        s.adurl = "com.sytera.agr";
        DynamicAdLoader.addDefault(s);

        // Atlases, fonts and a starting zone are in place before super.create runs.
        Assets.load();
        super.create();

        if (base != null)
            base.removePreloader();
    }

    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.BACK) {

            // BACK goes to the current screen; every input handler here returns false, leaving
            // events unconsumed.
            screen.backPressed();

        }

        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public void save() {


    }

    @Override
    public boolean mouseMoved(int x, int y) {

        return false;
    }

    @Override
    public boolean scrolled(int amount) {

        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        return false;
    }

    public void testInAppPurchases() {
        boolean bought = false;

        // codes and values are parallel arrays. If the store reports 3 of ninjafrog_gold_2 and
        // Settings has 1 processed, the loop credits 12000 twice, 24000 in all, then stores 3 so
        // they are not credited again.
        for (int i = 0; i < InAppPurchases.codes.length; i++) {
            Gdx.app.log("FrogGame", "purchase test  - " + InAppPurchases.codes[i]);

            int purchased = getBase().getAmountPurchased(InAppPurchases.codes[i]);
            int processed = settings.getAmountPurchased(InAppPurchases.codes[i]);

            Gdx.app.log("FrogGame", "purchased = " + purchased);
            Gdx.app.log("FrogGame", "processed = " + processed);

            if (processed < purchased) {
                while (processed < purchased) {
                    bought = true;
                    processed++;
                    addMoney(InAppPurchases.values[i]);
                }
                settings.setAmountPurchased(InAppPurchases.codes[i], purchased);
            }
        }

        // Any credited purchase turns adverts off.
        if (bought) {
            getBase().setShouldShowAdverts(false);
        }

    }

    private void addMoney(int amount) {
        Preferences prefs = Gdx.app.getPreferences("Ninja Frog Run");
        // Each credit is written to Settings and saved at once.
        settings.setMoney(settings.getMoney() + amount);
        settings.save();
        prefs.flush();

    }

}

package com.sytera.libgdxparts;

import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

/**
 * Application root: owns the current Screen and drives it every frame, and receives the input
 * events. The layout size is static and must be set before any screen is built.
 */
public abstract class Game implements ApplicationListener, InputProcessor {

    private static int screenWidth = 800;
    private static int screenHeight = 480;

    protected Screen screen;
    protected AndroidActivityBase base;
    protected SoundPlayer soundPlayer;

    public Game(AndroidActivityBase base, SoundPlayer soundPlayer) {
        this.base = base;
        this.soundPlayer = soundPlayer;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Landscape keeps 480 units of height and portrait 800 units of width; the other side follows
     * the display's aspect ratio. Example: a 1280x720 landscape display gives 853x480.
     */
    public static void setScreenSize(boolean landscape, int width, int height) {
        if (landscape) {
            screenHeight = 480;
            screenWidth = (int) (width * (480f / height));
        } else {
            screenWidth = 800;
            screenHeight = (int) (height * (800f / width));
        }
    }

    public abstract Screen getStartScreen();

    public abstract void save();

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public AndroidActivityBase getBase() {
        return base;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    @Override
    public void create() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        screen = getStartScreen();
    }

    /**
     * Updates the screen, then its transitions, then draws it. The update may switch screens; the
     * new one is drawn in the same frame.
     */
    @Override
    public void render() {
        float deltaTime = Gdx.graphics.getDeltaTime();
        screen.update(deltaTime);
        screen.updateTransitions(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        if (screen != null)
            screen.pause();
    }

    @Override
    public void resume() {
        if (screen != null)
            screen.resume();
    }

    @Override
    public void dispose() {
        if (screen != null)
            screen.dispose();
    }
}

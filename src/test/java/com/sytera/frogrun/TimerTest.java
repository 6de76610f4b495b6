/*
 * Plays a timer run until its clock runs out and checks the ended flag and the time left. It then
 * waits for the out-of-time sign to fade in and checks for a positive timer hi score.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.Settings.GameMode;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Input;
import org.junit.Test;

import java.util.List;

public class TimerTest {

    @Test
    public void aTimerRunEndsWhenTimeRunsOut() throws Exception {
        FrogGame game = start();
        onGame(() -> {
            // The mode is unlocked before it is set as current.
            game.getSettings().unlockMode(GameMode.TIMER);
            game.getSettings().setMode(GameMode.TIMER);
            game.getSettings().setLifeLevel(3);
            return null;
        });
        GameScreen run = startRun();
        // Every kill adds time back: the frog only jumps, and the run is let off with its last
        // half second, so no block or gap ends it first.
        Keys jumpOnly = autopilot(run);
        // The attack key DPAD_CENTER is never reported down, and all other keys go to the
        // autopilot.
        keys = keycode -> keycode != Input.Keys.DPAD_CENTER && jumpOnly.pressed(keycode);
        onGame(() -> {
            // timeLeft is private, so it is set by reflection on the game thread.
            setField(run, "timeLeft", 0.5f);
            return null;
        });
        waitFor("time to run out", () -> (Boolean) field(run, "ended"), 30);
        assertTrue(onGame(() -> (Float) field(run, "timeLeft")) <= 0.1f);
        List<Entity> hud = onGame(() -> field(field(run, "controls"), "children"));
        // The out-of-time sign is taken as the last child of the controls.
        Entity outOfTime = onGame(() -> hud.get(hud.size() - 1));
        waitFor("the out-of-time sign to fade in", () -> outOfTime.getAlpha() == 1f, 5);
        // Game over must bring back the TitleScreen within 20 seconds.
        waitFor("the game-over panel", () -> screen() instanceof TitleScreen, 20);
        assertTrue(onGame(() -> game.getSettings().getHiScore(GameMode.TIMER)) > 0);
    }
}

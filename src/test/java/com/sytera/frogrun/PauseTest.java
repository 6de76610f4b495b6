/*
 * Plays one run through the pause menu's three actions. Resume waits out a countdown, restart
 * swaps in a fresh GameScreen, and exit goes back to the title panel.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.entities.Controls;
import com.sytera.frogrun.entities.PauseScreen;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.gdxutils.animation.Animator;
import org.junit.Test;

public class PauseTest {

    /**
     * Hands input to the autopilot so the frog survives, taps pause, and waits until the run is
     * paused and its pause screen is visible. The static Animator flag must be set as well.
     */
    private static GameScreen pause() throws Exception {
        GameScreen run = (GameScreen) screen();
        keys = autopilot(run);
        Controls controls = field(run, "controls");
        tap(controls.getPauseBtn());
        waitFor("the pause screen", () -> (Boolean) field(run, "paused") && ((PauseScreen) field(run, "pauseScreen")).visible);
        assertTrue(Animator.paused);
        return run;
    }

    @Test
    public void thePauseScreenResumesRestartsAndExits() throws Exception {
        start();
        startRun();

        GameScreen run = pause();
        PauseScreen menu = field(run, "pauseScreen");
        tap(menu.getResume());
        Controls controls = field(run, "controls");
        // Right after resume the paused flag clears while the countdown is still running, and both
        // are checked in one read.
        waitFor("the resume countdown", () -> !(Boolean) field(run, "paused") && !controls.isCountdownFinished());
        waitFor("the run to go on", controls::isCountdownFinished, 10);

        pause();
        tap(menu.getRestart());
        // Restart must install a different GameScreen instance rather than reset this one.
        waitFor("a new run", () -> screen() instanceof GameScreen && screen() != run);

        // The new run has its own pause screen, so the old menu is not reused.
        PauseScreen newMenu = field(pause(), "pauseScreen");
        tap(newMenu.getExit());
        waitFor("the title panel", () -> screen() instanceof TitleScreen
                && field(screen(), "currentPanel") == field(screen(), "titlePanel"));
    }
}

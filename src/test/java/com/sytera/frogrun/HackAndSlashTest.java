/*
 * Plays a hack-and-slash run on the desktop game with the mode unlocked and chosen, life level 3
 * and autopilot on. After the countdown it sets the kills to 20 in a frame the frog spends
 * falling, checks that the zone is still 1, then waits for the zone to reach 2 once the frog
 * lands.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.Settings.GameMode;
import com.sytera.frogrun.entities.Controls;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.screens.GameScreen;
import org.junit.Test;

public class HackAndSlashTest {

    @Test
    public void aHackAndSlashRunWarpsOnKillsOnceTheFrogCanTakeTheWarp() throws Exception {
        FrogGame game = start();
        onGame(() -> {
            game.getSettings().unlockMode(GameMode.HACK_AND_SLASH);
            game.getSettings().setMode(GameMode.HACK_AND_SLASH);
            game.getSettings().setLifeLevel(3);
            return null;
        });
        GameScreen run = startRun();
        keys = autopilot(run);
        Controls controls = field(run, "controls");
        waitFor("the countdown", controls::isCountdownFinished, 10);
        Frog frog = field(run, "frog");

        // The first zone's 20 kills are reached in a frame the frog spends falling.
        onGame(() -> {
            setField(frog, "kills", 20);
            setField(frog, "falling", true);
            // One short update with the frog falling must not warp yet.
            run.update(0.001f);
            assertEquals(1, (int) field(run, "zone"));
            setField(frog, "falling", false);
            return null;
        });
        waitFor("the warp once the frog runs on", () -> (Integer) field(run, "zone") == 2, 5);
    }
}

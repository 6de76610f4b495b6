/*
 * Plays a boss-mode run on the desktop game: the mode is unlocked and chosen on the game thread, a
 * run is started and steered by autopilot, and the test waits for the boss, which must already be
 * attached to the scene, either to finish or to cost the frog a life.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.bosses.Boss;
import com.sytera.frogrun.screens.GameScreen;
import org.junit.Test;

public class BossTest {

    @Test
    public void bossModeStartsTheRunWithABossThatFights() throws Exception {
        FrogGame game = start();
        onGame(() -> {
            game.getSettings().unlockMode(Settings.GameMode.BOSS);
            game.getSettings().setMode(Settings.GameMode.BOSS);
            return null;
        });
        GameScreen run = startRun();
        keys = autopilot(run);
        Boss boss = onGame(() -> field(run, "boss"));
        assertNotNull(boss);
        assertTrue(onGame(boss::hasParent));
        Frog frog = field(run, "frog");
        // Lives are counted before the fight, so a lost life shows as a drop below this number.
        int lives = onGame(frog::getLives);
        waitFor("the boss to hurt the frog or be beaten", () -> boss.getFinished() || frog.getLives() < lives, 90);
    }
}

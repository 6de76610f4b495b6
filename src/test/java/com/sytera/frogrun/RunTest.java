/*
 * Plays a normal run until game over. It then checks the score formula, the score shown on the
 * panel, and the bestScore entry in the saved prefs XML.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.math.AVMathFunctions;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class RunTest {

    @Test
    public void aRunScoresThenTheGameOverPanelShowsTheScoreAndTheBestIsSaved() throws Exception {
        FrogGame game = start();
        TitleScreen title = (TitleScreen) screen();
        startRun();
        Frog frog = field(screen(), "frog");
        waitFor("the frog to run", () -> frog.getDistance() > 10);

        waitFor("the game-over panel", () -> screen() == title && field(title, "currentPanel") == field(title, "gameOverPanel"));
        Settings settings = game.getSettings();
        int score = onGame(settings::getScore), distance = onGame(frog::getDistance);
        // Score is (distance + stones×100 + kills×10) × ceil(distance/1000). For example, 1500 m
        // with 3 stones and 4 kills gives 1840 × 2 = 3680.
        assertEquals((distance + settings.getStones() * 100 + settings.getKills() * 10) * (int) Math.ceil(distance / 1000f), score);
        assertEquals(AVMathFunctions.commaCoder(score), field(field(title, "score"), "text"));
        // The prefs file sits under user.home/.prefs and holds XML entries.
        String saved = new String(Files.readAllBytes(new File(System.getProperty("user.home"), ".prefs/Ninja Frog Run").toPath()));
        assertTrue(saved, saved.contains("<entry key=\"bestScore\">" + score + "</entry>"));
    }
}

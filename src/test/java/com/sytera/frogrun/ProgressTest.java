/*
 * Checks that saved progress survives a restart. One run is played, then a second JVM with the
 * same user.home and classpath runs this class's main. That main loads Settings from disk and
 * prints them in the same format the test builds.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.Settings.GameMode;
import com.sytera.frogrun.screens.TitleScreen;
import com.badlogic.gdx.Gdx;
import launcher.DesktopLauncher;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class ProgressTest {

    /**
     * A second start of the desktop program: prints what its Settings loaded, then ends.
     */
    public static void main(String[] args) throws Exception {
        // Runs only in the child process, and System.exit ends it once the single loaded line is
        // printed.
        DesktopLauncher.main(args);
        waitFor("the title screen", () -> ((FrogGame) Gdx.app.getApplicationListener()).getSettings() != null);
        Settings loaded = onGame(() -> ((FrogGame) Gdx.app.getApplicationListener()).getSettings());
        System.out.println("loaded " + onGame(() -> loaded.getHiScore(GameMode.NORMAL) + " " + loaded.getTotalRuns()));
        System.exit(0);
    }

    @Test
    public void bestScoreAndRunsCarryOverToTheNextStart() throws Exception {
        FrogGame game = start();
        TitleScreen title = (TitleScreen) screen();
        startRun();
        waitFor("the game-over panel", () -> screen() == title);
        String expected = onGame(() -> "loaded " + game.getSettings().getHiScore(GameMode.NORMAL) + " " + game.getSettings().getTotalRuns());

        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
                ProgressTest.class.getName()).redirectErrorStream(true).start();
        String line, loaded = null;
        BufferedReader out = new BufferedReader(new InputStreamReader(second.getInputStream()));
        // Output is read to its end before waiting, so a full pipe cannot stall the child.
        while ((line = out.readLine()) != null)
            if (line.startsWith("loaded "))
                loaded = line;
        second.waitFor();
        // Makes sure the run changed the values, so a match with both at zero cannot pass.
        assertNotEquals("loaded 0 0", expected);
        assertEquals(expected, loaded);
    }
}

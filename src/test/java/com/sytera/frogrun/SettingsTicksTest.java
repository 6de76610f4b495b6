/*
 * Taps the sound and music ticks in the settings panel and checks the results. It checks the
 * Settings flags, the sound player's own flag, whether the menu track plays, and the values
 * written to the prefs file.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.menu.TickBox;
import com.sytera.frogrun.screens.TitleScreen;
import launcher.DesktopSound;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class SettingsTicksTest {

    /**
     * Reads the menu track's state on the game thread.
     */
    private static boolean menuTrackPlaying() throws Exception {
        return onGame(() -> DesktopSound.music[SoundIndex.menu].isPlaying());
    }

    @Test
    public void theSoundAndMusicTicksSwitchTheSoundAndAreSaved() throws Exception {
        FrogGame game = start();
        Settings settings = game.getSettings();
        TitleScreen title = (TitleScreen) screen();
        open(title, "settings", "settingsPanel");
        TickBox sound = field(title, "soundTick"), music = field(title, "musicTick");

        // Turning sound effects off must leave the menu track playing.
        tap(sound);
        assertFalse(onGame(settings::getSoundFX));
        assertFalse(onGame(() -> (Boolean) field(game.getSoundPlayer(), "soundEnabled")));
        assertTrue(menuTrackPlaying());
        tap(music);
        assertFalse(onGame(settings::getMusic));
        assertFalse(menuTrackPlaying());
        tap(music);
        assertTrue(menuTrackPlaying());
        // Music is tapped three times in all, so it ends off, like sound.
        tap(music);

        open(title, "backBtn", "titlePanel");
        startRun();
        // The file is read after a run has started, and both entries must read false.
        String saved = new String(Files.readAllBytes(new File(System.getProperty("user.home"), ".prefs/Ninja Frog Run").toPath()));
        assertTrue(saved, saved.contains("<entry key=\"soundFX\">false</entry>"));
        assertTrue(saved, saved.contains("<entry key=\"music\">false</entry>"));
    }
}

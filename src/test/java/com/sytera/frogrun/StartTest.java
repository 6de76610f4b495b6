/*
 * Checks the state right after launch: the title panel is the current one and the menu music track
 * is playing.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.screens.TitleScreen;
import launcher.DesktopSound;
import org.junit.Test;

public class StartTest {

    @Test
    public void theTitleScreenShowsAndTheMenuTrackPlays() throws Exception {
        start();
        TitleScreen title = (TitleScreen) screen();
        assertSame(field(title, "titlePanel"), field(title, "currentPanel"));
        assertTrue(onGame(() -> DesktopSound.music[SoundIndex.menu].isPlaying()));
    }
}

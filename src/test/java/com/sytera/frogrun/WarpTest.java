package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.texture.TextureManager;
import org.junit.Test;

public class WarpTest {

    @Test
    public void theRunWarpsToAnotherZoneAfter1000m() throws Exception {
        FrogGame game = start();
        // A player this far has bought lives and a resurrect.
        onGame(() -> {
            game.getSettings().setLifeLevel(3);
            game.getSettings().setResurrectsBought(1);
            return null;
        });
        GameScreen run = startRun();
        keys = autopilot(run);
        assertNull("no boss in the first zone of a normal run", onGame(() -> field(run, "boss")));
        TextureManager firstZone = onGame(() -> Assets.currentLevel);
        Frog frog = field(run, "frog");
        // The run is let off its first 900 m, so that it warps before the obstacles wear it down.
        onGame(() -> {
            setField(frog, "distance", 900f);
            return null;
        });
        waitFor("a warp", () -> Assets.currentLevel != firstZone || screen() != run, 60);
        assertSame(run, screen());
        assertTrue(onGame(frog::getDistance) >= 1000);
        assertEquals(2, (int) onGame(() -> field(run, "zone")));
        waitFor("the second zone", () -> !(Boolean) field(run, "warping"), 30);
        assertNotNull("a boss in the second zone", onGame(() -> field(run, "boss")));
    }
}

/*
 * Drives the mode menu on the title screen with real taps. Choosing an entry fills the shared
 * details panel, and its upgrade button either buys a locked mode or picks an unlocked one. Gems
 * are set on the game thread before each tap.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.Settings.GameMode;
import com.sytera.frogrun.menu.ModePiece;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.gdxutils.Entity;
import org.junit.Test;

import java.util.List;

public class ModesTest {

    @Test
    public void aLockedModeIsUnlockedWithGemsAndAnUnlockedOneIsChosen() throws Exception {
        FrogGame game = start();
        Settings settings = game.getSettings();
        TitleScreen title = (TitleScreen) screen();
        open(title, "modeBtn", "modePanel");
        // Index 1 is BOSS and index 0 is NORMAL, as the asserts below confirm.
        List<ModePiece> pieces = field(field(title, "modeScroll"), "pieces");
        Entity details = field(title, "modeDetails");

        tap(pieces.get(1));
        assertEquals(GameMode.BOSS, onGame(() -> field(details, "type")));
        // The wrapped description is centred in its window, so it stays inside it.
        Entity window = field(details, "window"), text = field(details, "description");
        // The right edge is x plus width times scaleX, because the text is drawn scaled.
        assertTrue(onGame(() -> text.getX() >= window.getX()
                && text.getX() + text.getWidth() * text.scaleX <= window.getX() + window.getWidth()));
        onGame(() -> { settings.setMoney(499); return null; });
        tap(field(details, "upgrade"));
        assertFalse(onGame(() -> settings.unlockedMode(GameMode.BOSS)));
        assertEquals(499, (int) onGame(settings::getMoney));

        // With 520 gems the purchase leaves 20, so the price is 500, and 499 was one short and
        // changed nothing.
        onGame(() -> { settings.setMoney(520); return null; });
        tap(field(details, "upgrade"));
        assertTrue(onGame(() -> settings.unlockedMode(GameMode.BOSS)));
        assertEquals(20, (int) onGame(settings::getMoney));
        // Buying a mode also makes it the current mode.
        assertEquals(GameMode.BOSS, onGame(settings::getGameMode));

        tap(pieces.get(0));
        tap(field(details, "upgrade"));
        assertEquals(GameMode.NORMAL, onGame(settings::getGameMode));
    }
}

/*
 * Checks that the statistics and achievements panels show what Settings holds after real play. A
 * run is played to its game over and the statistics lines are read back. Then the last Midas level
 * is bought in the shop, and the achievement list is scanned for which icons are lit. Each panel
 * is reached with open, which waits for its slide-in to finish.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.menu.ShopPiece;
import com.sytera.frogrun.screens.TitleScreen;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.DesktopGame;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PanelsTest {

    /**
     * Copies the children of a screen field on the game thread, so later loops work on a snapshot
     * while frames keep running.
     */
    private static List<Entity> children(String owner) throws Exception {
        return onGame(() -> new ArrayList<Entity>(field(field(screen(), owner), "children")));
    }

    @Test
    public void theStatisticsAndAchievementsPanelsShowWhatSettingsHolds() throws Exception {
        Settings settings = start().getSettings();
        TitleScreen title = (TitleScreen) screen();
        // A lifetime total just under a marathon: this run's game over earns "Marathon runner".
        onGame(() -> {
            settings.setTotalDistanceRun(42194);
            return null;
        });
        startRun();
        // Both checks run in one game-thread read, so the screen and its panel are seen together.
        waitFor("the game-over panel", () -> screen() == title && field(title, "currentPanel") == field(title, "gameOverPanel"));
        open(title, "backBtn", "titlePanel");

        open(title, "scores", "statisticsPanel");
        List<String> lines = new ArrayList<String>();
        // Lines come in label-then-value order, so each value is found one place after its label.
        for (Entity e : children("statScroll"))
            if (e instanceof AVTextObject)
                lines.add(field(e, "text"));
        assertEquals(AVMathFunctions.commaCoder(onGame(settings::getTotalRuns)), lines.get(lines.indexOf("Total runs:") + 1));
        assertEquals("1", lines.get(lines.indexOf("Times fallen:") + 1));
        assertEquals(AVMathFunctions.commaCoder(onGame(settings::getBestDistance)) + " m", lines.get(lines.indexOf("Best distance:") + 1));
        assertEquals(AVMathFunctions.commaCoder(onGame(settings::getTotalDistanceRun)) + " m", lines.get(lines.indexOf("Total distance:") + 1));
        open(title, "backBtn", "titlePanel");

        // Midas touch fully upgraded earns "Gold fever".
        onGame(() -> {
            // From level 4, one purchase should give level 5, which is asserted after the buy.
            settings.setMidasLevel(4);
            settings.setMoney(100000);
            return null;
        });
        open(title, "shop", "shopPanel");
        ShopPiece midas = onGame(() -> DesktopGame.<List<ShopPiece>>field(field(title, "scroll"), "pieces").get(2));
        assertEquals(ShopPiece.Type.MIDAS, midas.getType());
        tap(midas);
        // Tapping a piece opens its details, and tapping bigPanel then makes the purchase.
        tap(field(title, "bigPanel"));
        assertEquals(5, (int) onGame(settings::getMidasLevel));
        open(title, "backBtn", "titlePanel");

        open(title, "achs", "achievementPanel");
        // Each entry is its title, then its icon, bright once earned.
        List<Entity> entries = children("achScroll");
        int earned = 0;
        // Starts at 1 to pair each entry with the one before it, and the getClass equality skips
        // subclasses of AVTextObject.
        for (int i = 1; i < entries.size(); i++) {
            if (entries.get(i - 1).getClass() == AVTextObject.class && entries.get(i) instanceof AVSprite) {
                String name = field(entries.get(i - 1), "text");
                boolean lit = name.equals("Gold fever") || name.equals("Marathon runner");
                // Alpha must be exactly 1 for an earned entry and 0.2 otherwise, with the name as
                // the failure message.
                assertEquals(name, lit ? 1f : 0.2f, entries.get(i).getAlpha(), 0);
                earned += lit ? 1 : 0;
            }
        }
        assertEquals(2, earned);
        // With two earned, this reads 2/30.
        assertEquals(earned + "/30", field(field(title, "achAmountTxt"), "text"));
    }
}

/*
 * Buys the resurrect upgrade twice over. One gem short of its cost, nothing changes. With seven
 * gems to spare, exactly the cost is taken and one resurrect is added.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.menu.ShopPiece;
import com.sytera.frogrun.screens.TitleScreen;
import org.junit.Test;

import java.util.List;

public class ShopTest {

    @Test
    public void anUpgradeIsBoughtWithEnoughGemsOnly() throws Exception {
        FrogGame game = start();
        Settings settings = game.getSettings();
        TitleScreen title = (TitleScreen) screen();
        open(title, "shop", "shopPanel");

        // Index 1 holds the resurrect piece, and the enum is spelled RESSURECT.
        ShopPiece resurrect = pieces(title).get(1);
        assertEquals(ShopPiece.Type.RESSURECT, resurrect.getType());
        tap(resurrect);
        assertEquals(ShopPiece.Type.RESSURECT, onGame(() -> field(field(title, "shopDetails"), "type")));
        // The cost is read from Settings, so the test follows whatever price applies.
        int cost = onGame(() -> settings.getCost(ShopPiece.Type.RESSURECT));

        onGame(() -> { settings.setMoney(cost - 1); return null; });
        // Tapping bigPanel in the details makes the purchase attempt.
        tap(field(title, "bigPanel"));
        assertEquals(cost - 1, (int) onGame(settings::getMoney));
        assertEquals(0, (int) onGame(settings::getResurrectsBought));

        onGame(() -> { settings.setMoney(cost + 7); return null; });
        tap(field(title, "bigPanel"));
        assertEquals(7, (int) onGame(settings::getMoney));
        assertEquals(1, (int) onGame(settings::getResurrectsBought));
    }

    private static List<ShopPiece> pieces(TitleScreen title) throws Exception {
        return field(field(title, "scroll"), "pieces");
    }
}

/*
 * Goes from the title screen's shop to the buy screen, taps the second gem pack and goes back.
 * Money must stay unchanged on the buy screen and grow by that pack's value only once the shop
 * panel is showing again, with the purchase counted once.
 */
package com.sytera.frogrun;

import static com.sytera.libgdxparts.DesktopGame.*;
import static org.junit.Assert.*;

import com.sytera.frogrun.menu.BuyPanel;
import com.sytera.frogrun.screens.BuyScreen;
import com.sytera.frogrun.screens.TitleScreen;
import org.junit.Test;

public class BuyGemsTest {

    @Test
    public void aPackBoughtOnTheBuyScreenIsCreditedBackInTheShop() throws Exception {
        FrogGame game = start();
        Settings settings = game.getSettings();
        TitleScreen title = (TitleScreen) screen();
        open(title, "shop", "shopPanel");
        int money = onGame(settings::getMoney);

        tap(field(title, "moreStones"));
        waitFor("the buy screen", () -> screen() instanceof BuyScreen);
        BuyScreen buy = (BuyScreen) screen();
        BuyPanel[] packs = field(buy, "buyPanels");
        // Pack index 1 matches InAppPurchases.values[1] and codes[1], which the later checks use.
        tap(packs[1]);
        assertEquals(money, (int) onGame(settings::getMoney));

        tap(field(buy, "backBtn"));
        // The credit is checked only after both the title screen and its shop panel are back.
        waitFor("the shop again", () -> screen() == title && field(title, "currentPanel") == field(title, "shopPanel"));
        assertEquals(money + InAppPurchases.values[1], (int) onGame(settings::getMoney));
        assertEquals(1, (int) onGame(() -> settings.getAmountPurchased(InAppPurchases.codes[1])));
    }
}

/*
 * Detail window for a game mode, with its title, description and an action button. setType fills
 * in the text and picks one overlay for the button: "active" when the mode is current, "activate"
 * when it is unlocked, or a gem cost with "unlock" otherwise. currentClick either buys the mode
 * for 500 and selects it, plays a no-funds sound, or just selects an unlocked mode. It then calls
 * setType again so the overlay matches the new settings.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.Settings.GameMode;
import com.sytera.frogrun.SoundIndex;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.sound.SoundPlayer;
import com.sytera.text.AVTextObject;
import com.sytera.text.AVWrappingTextObject;

public class ModeDetails extends Entity {

    /**
     * The using, enable and cost overlays sit over the upgrade button, and setType keeps exactly
     * one of them visible.
     */
    private AVSprite window, upgrade, gem, using, enable;
    private AVTextObject title, buyTxt, upgradeCost;
    private AVWrappingTextObject description;
    private Entity cost;
    private Settings settings;
    private GameMode type;
    private SoundPlayer soundPlayer;

    public ModeDetails(Settings settings, SoundPlayer soundPlayer) {

        this.soundPlayer = soundPlayer;
        this.settings = settings;

        window = new AVSprite(Assets.shop.getTextureRegion("game over panel"));
        addChild(window);

        title = new AVTextObject(Assets.font, "Normal");
        title.setTint(254 / 256f, 204 / 256f, 2 / 256f);
        // Centres the title horizontally, 35 units below the top edge of the window.
        title.setPosition(window.getX() + window.getWidth() / 2f - title.getWidth() / 2f, window.getY() + window.getHeight() - title.getHeight() - 35);
        addChild(title);

        AVSprite sep = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
        sep.setPosition(window.getX() + window.getWidth() / 2f - sep.getWidth() / 2f, title.getY() - 19);
        addChild(sep);

        description = new AVWrappingTextObject(Assets.font, "", window.getWidth() + 50f);
        description.scaleX = 0.68f;
        description.scaleY = 0.68f;
        description.setPosition(window.getX() + window.getWidth() / 2f - description.getWidth() / 2f * description.scaleX, 187f);
        addChild(description);

        upgrade = new AVSprite(Assets.shop.getTextureRegion("upgrade"));
        upgrade.setPosition(window.getX() + window.getWidth() / 2f - upgrade.getWidth() / 2f, sep.getY() - 185f);
        addChild(upgrade);
        // The gem icon, price and "unlock" label are grouped in one entity so they can be centred
        // on the button and hidden together.
        cost = new Entity();
        gem = new AVSprite(Assets.shop.getTextureRegion("gem"));
        gem.setPosition(0, 0);
        cost.addChild(gem);
        upgradeCost = new AVTextObject(Assets.berlin, "500");
        upgradeCost.setPosition(gem.getX() + gem.getWidth() + 5f, 2f);
        cost.addChild(upgradeCost);

        buyTxt = new AVTextObject(Assets.font, "unlock");
        // The "unlock" label is centred over the gem and price and placed just above the gem.
        buyTxt.setPosition(cost.getWidth() / 2f - buyTxt.getWidth() / 2f, gem.getY() + gem.getHeight());
        cost.addChild(buyTxt);
        cost.setPosition(upgrade.getX() + upgrade.getWidth() / 2f - cost.getWidth() / 2f, upgrade.getY() + upgrade.getHeight() / 2f - cost.getHeight() / 2f);
        addChild(cost);

        using = new AVSprite(Assets.shop.getTextureRegion("active"));
        enable = new AVSprite(Assets.shop.getTextureRegion("activate"));

        using.setPosition(upgrade.getX() + upgrade.getWidth() / 2f - using.getWidth() / 2f, upgrade.getY() + upgrade.getHeight() / 2f - using.getHeight() / 2f - 10f);
        enable.setPosition(upgrade.getX() + upgrade.getWidth() / 2f - enable.getWidth() / 2f, upgrade.getY() + upgrade.getHeight() / 2f - enable.getHeight() / 2f - 10f);
        addChild(using);
        addChild(enable);
        // Starting on NORMAL runs the same overlay selection as any later mode change.
        setType(GameMode.NORMAL);
    }

    @Override
    public boolean contains(float tX, float tY) {

        // Only the action button counts as a hit, not the rest of the window.
        return upgrade.contains(tX, tY);
    }

    public void setType(GameMode type) {

        this.type = type;

        // A mode with no case here keeps the previous title and description.
        switch (type) {
            case NORMAL:

                title.setText("Normal");
                description.setText("Run through the Time Vortex without any special rules or gem bonuses.");
                break;
            case HACK_AND_SLASH:

                title.setText("Hack And Slash");
                description.setText("Kill enemies to change level. Gain bonus gems for the most levels traveled.");
                break;
            case NO_SWORD:

                title.setText("Swordless");
                description.setText("Travel the Time Vortex without using your sword.");
                break;
            case BOSS:

                title.setText("Boss Rush");
                description.setText("Fight only bosses. Gain bonus gems for the most bosses completed.");
                break;
            case TIMER:

                title.setText("Time Attack");
                description.setText("Do not let time expire. Kill enemies for extra time.");
                break;
            case OVERCLOCK:

                title.setText("Hyperspeed");
                description.setText("Running speed accelerates faster.");
                break;
            case SINGLE_LIFE:

                title.setText("The One");
                description.setText("Run with only a single life.");
                break;

        }

        // The current mode dims the button to 40% and shows "active", so clicking it only
        // re-selects the same mode.
        if (type == settings.currentMode) {
            upgrade.setAlpha(0.4f);
            using.visible = true;
            enable.visible = false;
            cost.visible = false;
        } else {
            upgrade.setAlpha(1f);
            boolean unlocked = settings.unlockedMode(type);
            if (unlocked) {
                enable.visible = true;
                cost.visible = false;
                using.visible = false;
            } else {
                cost.visible = true;
                enable.visible = false;
                using.visible = false;
            }

        }
        // The title is re-centred because its width changes with the new text, and the cost group
        // is re-centred the same way.
        title.setPosition(window.getX() + window.getWidth() / 2f - title.getWidth() / 2f, window.getY() + window.getHeight() - title.getHeight() - 35);
        cost.setPosition(upgrade.getX() + upgrade.getWidth() / 2f - cost.getWidth() / 2f, upgrade.getY() + upgrade.getHeight() / 2f - cost.getHeight() / 2f);
    }

    public void setType(ModePiece modePiece) {

        setType(modePiece.getType());
    }

    public void currentClick() {

        // not unlocked yet: try to buy it
        if (settings.unlockedMode(type) == false) {

            // For example, with money 620 the mode costs 500, so money drops to 120 and the mode
            // is unlocked and made current. With 400, only the no-funds sound plays.
            if (settings.getMoney() >= getCost(type)) {
                settings.setMoney(settings.getMoney() - getCost(type));
                settings.unlockMode(type);
                settings.setMode(type);

            } else {
                // play denied sound...

                soundPlayer.playSound(SoundIndex.nofunds);
            }

        } else {
            // An unlocked mode costs nothing to switch to.
            settings.setMode(type);

        }
        // Refreshing after the click turns the overlay to "active" once the mode has been
        // selected.
        setType(type);

    }

    /**
     * Every mode listed costs 500; any other value returns 0.
     */
    private int getCost(GameMode mode) {

        switch (type) {
            case BOSS:
            case HACK_AND_SLASH:
            case NORMAL:
            case NO_SWORD:
            case OVERCLOCK:
            case SINGLE_LIFE:
            case TIMER:
                return 500;
            default:
                return 0;

        }
    }

}

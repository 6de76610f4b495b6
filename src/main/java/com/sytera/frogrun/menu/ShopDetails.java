/*
 * Shows the detail panel for one shop item inside a given window sprite and handles buying it. The
 * constructor lays out the title, separator, wrapped description, six stacked level-bar sprites,
 * upgrade button, gem icon and cost text once. setType then fills in the text, icon and cost for
 * the chosen item and picks which bar is visible. currentClick checks funds and the level cap,
 * charges the money, and raises the level or bought count in Settings through boughtCode. It then
 * refreshes the linked ShopPiece and this panel, and saves. Levels are read through getMyLevel,
 * which maps each Type to its Settings counter.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.SoundIndex;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.sound.SoundPlayer;
import com.sytera.text.AVTextObject;
import com.sytera.text.AVWrappingTextObject;
import com.sytera.texture.AVTextureRegion;

public class ShopDetails extends Entity {

    private SoundPlayer soundPlayer;
    private Settings settings;
    private ShopPiece.Type type;
    /**
     * The list row whose level display is refreshed after a purchase; setType(Type) clears it, so
     * it is only set after setType(ShopPiece).
     */
    private ShopPiece piece;
    private AVTextObject title, upgradeCost, buyTxt;
    private AVWrappingTextObject description;
    /**
     * levelBar holds one sprite per level 0 to 5, all at the same spot, and setType shows at most
     * one of them; ic is replaced on each setType.
     */
    private AVSprite ic, window, levelBar[], upgrade, gem;
    private AchievementPanel panel;


    /**
     * Positions are chained from the window's bounds: the separator sits 19 below the title, the
     * level bars 76 below the separator and the upgrade button 180 below it, so moving one element
     * shifts those placed after it.
     */
    public ShopDetails(ShopPiece.Type type, Settings settings, AchievementPanel panel, AVSprite window, SoundPlayer soundPlayer) {

        this.soundPlayer = soundPlayer;
        this.settings = settings;
        this.panel = panel;
        this.window = window;

        title = new AVTextObject(Assets.font, "");
        // Centred using the empty text's width; setType later moves the title's x beside the icon
        // and keeps only this y.
        title.setPosition(window.getX() + window.getWidth() / 2 - title.getWidth() / 2,
                window.getY() + window.getHeight() - title.getHeight() - 70);
        addChild(title);

        AVSprite sep;
        sep = new AVSprite(Assets.shop.getTextureRegion("panel seperator"));
        sep.setPosition(window.getX() + window.getWidth() / 2 - sep.getWidth() / 2, title.getY() - 19);
        addChild(sep);

        // Wraps at 50 more than the window width, but the 0.7 scale below draws it narrower than
        // that.
        description = new AVWrappingTextObject(Assets.font, "", window.getWidth() + 50);
        description.scaleX = 0.7f;
        description.scaleY = 0.7f;
        // Centring uses the scaled width, so x is the window centre minus half of width times 0.7;
        // y is a fixed 115.
        description.setPosition(window.getX() + window.getWidth() / 2 - description.getWidth() / 2 * description.scaleX, 115);
        addChild(description);

        levelBar = new AVSprite[6];

        for (int i = 0; i < 6; i++) {

            // Loads regions bigbar0 through bigbar5, so index i matches level i.
            levelBar[i] = new AVSprite(Assets.shop.getTextureRegion("bigbar" + i));
            addChild(levelBar[i]);
            levelBar[i].setPosition(window.getX() + window.getWidth() / 2 - levelBar[i].getWidth() / 2, sep.getY() - 76);
            levelBar[i].visible = false;
            levelBar[i].setScaleY(.7f);

        }

        upgrade = new AVSprite(Assets.shop.getTextureRegion("upgrade"));
        upgrade.setPosition(window.getX() + window.getWidth() / 2 - upgrade.getWidth() / 2, sep.getY() - 180);
        addChild(upgrade);

        gem = new AVSprite(Assets.shop.getTextureRegion("gem"));
        // Provisional x; setType recentres the gem together with the cost text.
        gem.setPosition(window.getX() + window.getWidth() / 3, upgrade.getY() + 10);
        addChild(gem);

        upgradeCost = new AVTextObject(Assets.berlin, "");
        upgradeCost.setPosition(gem.getX() + gem.getWidth() + 5, gem.getY());
        addChild(upgradeCost);

        buyTxt = new AVTextObject(Assets.font, "upgrade");
        buyTxt.setPosition(upgrade.getX() + upgrade.getWidth() / 2 - buyTxt.getWidth() / 2, upgrade.getY() + upgrade.getHeight() - buyTxt.getHeight() - 15);
        addChild(buyTxt);

        // Must run last, since setType writes into every child created above.
        setType(type);
    }

    /**
     * The piece is stored after the delegate call because setType(Type) resets piece to null
     * first.
     */
    public void setType(ShopPiece piece) {
        setType(piece.getType());
        this.piece = piece;
    }

    public void setType(ShopPiece.Type type) {

        this.piece = null;

        this.type = type;

        // RESSURECT and TELEPORT are bought as counts rather than levelled, so their button reads
        // buy; every other type reads upgrade.
        if (type == ShopPiece.Type.RESSURECT || type == ShopPiece.Type.TELEPORT) {

            buyTxt.setText("buy");

        } else {

            buyTxt.setText("upgrade");

        }

        // Recentred because the new text changes its width.
        buyTxt.setPosition(upgrade.getX() + upgrade.getWidth() / 2 - buyTxt.getWidth() / 2, upgrade.getY() + upgrade.getHeight() - buyTxt.getHeight() - 15);


        switch (type) {

            case SHIRUKEN:
                title.setText("Shuriken");
                description.setText("Single use throwing star");
                break;
            case CROSSBOW:
                title.setText("Crossbow");
                description.setText("Kills all enemies in a straight line");
                break;
            case OVERCHARGE:
                title.setText("Overcharge");
                description.setText("Makes you invincible while you hold attack");
                break;
            case BOMB:
                title.setText("Bombs");
                description.setText("Explodes on contact with enemy or obstacle");
                break;
            case KI:
                title.setText("Ki");
                description.setText("Targeted energy blast");
                break;
            case LIFE:
                title.setText("Lives");
                description.setText("Extra starting lives");
                break;
            case RESSURECT:
                title.setText("Ressurect");
                description.setText("A second chance if you die");
                break;
            case TELEPORT:
                title.setText("Boost");
                description.setText("Boost 500m at the start of the level");
                break;
            case SANDS:
                title.setText("Sands of Time");
                description.setText("Run invincibly for a short time");
                break;
            case MIDAS:
                title.setText("Midas Touch");
                // The value is read from Settings each time setType runs.
                description.setText("Spawns a supergem that is worth " + settings.getMidasValue() + " gems");
                break;
        }

        AVTextureRegion icon = null;

        switch (type) {

            case SHIRUKEN:
                icon = Assets.frog.getTextureRegion("pshiruken1");
                break;
            case CROSSBOW:
                icon = Assets.frog.getTextureRegion("crossbow1");
                break;
            case OVERCHARGE:
                icon = Assets.frog.getTextureRegion("overcharge1");
                break;
            case BOMB:
                icon = Assets.frog.getTextureRegion("pbomb1");
                break;
            case KI:
                icon = Assets.frog.getTextureRegion("pki1");
                break;
            case LIFE:
                icon = Assets.frog.getTextureRegion("life1");
                break;
            case RESSURECT:
                icon = Assets.medieval.getTextureRegion("resurrectionghost");
                break;
            case TELEPORT:
                icon = Assets.jungle.getTextureRegion("skip");
                break;
            case SANDS:
                icon = Assets.frog.getTextureRegion("sands1");
                break;
            case MIDAS:
                icon = Assets.frog.getTextureRegion("midas1");
                break;

        }

        // The previous icon is detached before the new one is added, so only one icon child exists
        // at a time.
        if (icon != null) {

            if (ic != null) {
                removeChild(ic);
            }

            ic = new AVSprite(icon);
            ic.setScale(0.55f);
            addChild(ic);
            // Placed 30 in from the window's left edge near its top; RESSURECT is then lifted 15
            // and LIFE 10.
            ic.setPosition(window.getX() + 30, window.getY() + window.getHeight() - ic.getHeight() - 5);

            if (type == ShopPiece.Type.RESSURECT) {

                ic.setPosition(ic.getX(), ic.getY() + 15);

            } else if (type == ShopPiece.Type.LIFE) {

                ic.setPosition(ic.getX(), ic.getY() + 10);

            }

        }

        // The cost is formatted by AVMathFunctions.commaCoder and read from Settings for the
        // current type, so after a purchase it reflects the updated settings.
        upgradeCost.setText(AVMathFunctions.commaCoder(settings.getCost(type)));
        upgradeCost.setPosition(gem.getX() + gem.getWidth() + 5, upgradeCost.getY());
        // The title starts 10 right of the icon's scaled width; an icon at x 30 and 100 wide at
        // 0.55 scale puts the title at x 95.
        title.setPosition(ic.getX() + ic.getWidth() * ic.getScaleX() + 10, title.getY());

        // All bars are hidden first so the bar of a previously shown type does not stay visible.
        for (int i = 0; i < levelBar.length; i++) {
            levelBar[i].visible = false;
        }

        // A level outside 0 to 5 throws ArrayIndexOutOfBoundsException, which is caught, leaving
        // no bar visible; consumables show no bar at all.
        try {
            if (type != ShopPiece.Type.RESSURECT && type != ShopPiece.Type.TELEPORT) {
                levelBar[getMyLevel()].visible = true;
            }
        } catch (Exception e) {

        }

        // A levelled item at level 5 cannot be upgraded further, so the button, gem and cost are
        // hidden; consumables always keep them.
        if (getMyLevel() == 5 && type != ShopPiece.Type.RESSURECT && type != ShopPiece.Type.TELEPORT) {

            upgradeCost.visible = false;
            upgrade.visible = false;
            gem.visible = false;
            buyTxt.visible = false;

        } else {
            upgradeCost.visible = true;
            upgrade.visible = true;
            gem.visible = true;
            buyTxt.visible = true;
        }

        // The gem, a 5 gap and the cost are centred as one group: with the window at x 0 and 400
        // wide, a gem 30 wide and cost text 60 wide, wid is 95, the gem lands at 152.5 and the
        // cost at 187.5.
        float wid = gem.getWidth() + upgradeCost.getWidth() + 5;
        gem.setPosition(window.getX() + window.getWidth() / 2 - wid / 2, upgrade.getY() + 10);

        upgradeCost.setPosition(gem.getX() + gem.getWidth() + 5, gem.getY());

    }

    /**
     * Handles a press of the upgrade button; piece must have been set through setType(ShopPiece),
     * since a successful purchase calls piece.update().
     */
    public void currentClick() {


        // Buying needs both enough money and room below the level cap; with enough money but a
        // maxed item nothing happens and no sound plays.
        if (settings.getMoney() >= settings.getCost(type) && canUpgrade()) {

            soundPlayer.playSound(SoundIndex.cash);
            // The cost is subtracted before boughtCode raises the level, so the price charged is
            // the one read for the level shown.
            settings.setMoney(settings.getMoney() - settings.getCost(type));
            boughtCode();
            piece.update();

            // Rebuilds this panel from the new settings and re-links piece, which setType(Type)
            // clears; save runs after all Settings changes.
            setType(piece);
            settings.save();

        } else if (settings.getMoney() < settings.getCost(type)) {

            soundPlayer.playSound(SoundIndex.nofunds);

        }

    }

    /**
     * Adds one to the Settings counter for the current type, a level for levelled items and a
     * bought count for RESSURECT and TELEPORT, then checks achievements.
     */
    private void boughtCode() {
        if (type == ShopPiece.Type.SHIRUKEN) {

            settings.setShirukenLevel(settings.getShirukenLevel() + 1);

        } else if (type == ShopPiece.Type.CROSSBOW) {

            settings.setCrossbowLevel(settings.getCrossbowLevel() + 1);

        } else if (type == ShopPiece.Type.OVERCHARGE) {

            settings.setOverchargeLevel(settings.getOverchargeLevel() + 1);

        } else if (type == ShopPiece.Type.BOMB) {

            settings.setBombLevel(settings.getBombLevel() + 1);

        } else if (type == ShopPiece.Type.KI) {

            settings.setKiLevel(settings.getKiLevel() + 1);

        } else if (type == ShopPiece.Type.LIFE) {

            settings.setLifeLevel(settings.getLifeLevel() + 1);

        } else if (type == ShopPiece.Type.SANDS) {

            settings.setSandsLevel(settings.getSandsLevel() + 1);

        } else if (type == ShopPiece.Type.MIDAS) {

            settings.setMidasLevel(settings.getMidasLevel() + 1);

        } else if (type == ShopPiece.Type.RESSURECT) {

            settings.setResurrectsBought(settings.getResurrectsBought() + 1);

        } else if (type == ShopPiece.Type.TELEPORT) {

            settings.setTeleportsBought(settings.getTeleportsBought() + 1);

        }

        // Runs after the increment so a level that has just reached 5 is seen.
        checkAvievements();
    }

    /**
     * Levelled types are capped at 5; RESSURECT and TELEPORT match no branch and always return
     * true.
     */
    private boolean canUpgrade() {
        boolean can = true;

        if (type == ShopPiece.Type.SHIRUKEN) {

            if (settings.getShirukenLevel() >= 5) {
                can = false;
            }

        } else if (type == ShopPiece.Type.CROSSBOW) {

            if (settings.getCrossbowLevel() >= 5) {
                can = false;
            }

        } else if (type == ShopPiece.Type.OVERCHARGE) {

            if (settings.getOverchargeLevel() >= 5) {
                can = false;
            }

        } else if (type == ShopPiece.Type.BOMB) {

            if (settings.getBombLevel() >= 5) {
                can = false;
            }

        } else if (type == ShopPiece.Type.KI) {

            if (settings.getKiLevel() >= 5) {
                can = false;
            }

        } else if (type == ShopPiece.Type.LIFE) {

            if (settings.getLifeLevel() >= 5) {
                can = false;
            }

        } else if (type == ShopPiece.Type.SANDS) {

            if (settings.getSandsLevel() >= 5) {
                can = false;
            }

        } else if (type == ShopPiece.Type.MIDAS) {

            if (settings.getMidasLevel() >= 5) {
                can = false;
            }

        }
        return can;
    }

    /**
     * Checks every item, not only the one just bought, so each purchase passes every achievement
     * whose item is at level 5 to panel.showAchievement.
     */
    private void checkAvievements() {

        if (settings.getShirukenLevel() == 5) {

            panel.showAchievement("Silent death");
        }

        if (settings.getCrossbowLevel() == 5) {

            panel.showAchievement("Sniper");
        }

        if (settings.getOverchargeLevel() == 5) {

            panel.showAchievement("Juggernaut");
        }

        if (settings.getBombLevel() == 5) {

            panel.showAchievement("Bomber");
        }

        if (settings.getLifeLevel() == 5) {

            panel.showAchievement("Immortal");
        }

        if (settings.getSandsLevel() == 5) {

            panel.showAchievement("Time lord");
        }

        if (settings.getMidasLevel() == 5) {

            panel.showAchievement("Gold fever");
        }

        if (settings.getKiLevel() == 5) {

            panel.showAchievement("Ki master");
        }

        // Initiate requires all eight levelled items at level 1 or more; consumable counts play no
        // part.
        if (settings.getShirukenLevel() > 0 && settings.getCrossbowLevel() > 0 && settings.getOverchargeLevel() > 0 && settings.getBombLevel() > 0 && settings.getLifeLevel() > 0 && settings.getSandsLevel() > 0 && settings.getKiLevel() > 0 && settings.getMidasLevel() > 0) {

            panel.showAchievement("Initiate");
        }

    }

    /**
     * Returns the level for levelled types and the bought count for RESSURECT and TELEPORT; any
     * other type gives 0.
     */
    private int getMyLevel() {

        return (type == ShopPiece.Type.SHIRUKEN ? settings.getShirukenLevel() : type == ShopPiece.Type.CROSSBOW ? settings.getCrossbowLevel() :
                type == ShopPiece.Type.OVERCHARGE ? settings.getOverchargeLevel() : type == ShopPiece.Type.BOMB ? settings.getBombLevel() :
                        type == ShopPiece.Type.KI ? settings.getKiLevel() : type == ShopPiece.Type.LIFE ? settings.getLifeLevel() :
                                type == ShopPiece.Type.SANDS ? settings.getSandsLevel() : type == ShopPiece.Type.MIDAS ? settings.getMidasLevel()
                                        : type == ShopPiece.Type.RESSURECT ? settings.getResurrectsBought() : type == ShopPiece.Type.TELEPORT ?
                                        settings.getTeleportsBought() : 0);
    }


}

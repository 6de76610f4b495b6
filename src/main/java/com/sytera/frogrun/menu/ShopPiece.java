/*
 * Builds one row of the shop list for a single item type, drawn around its own origin and read
 * from Settings. Levelled items get an icon, a title and a LevelBar showing the current level.
 * RESSURECT and TELEPORT instead get an icon, a two-line label and a box with an x-prefixed count
 * of how many were bought. update() re-reads Settings and refreshes whichever of the bar or the
 * count exists, and contains and getHeight give the row a fixed vertical hit band.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.text.AVTextObject;
import com.sytera.texture.AVTextureRegion;

public class ShopPiece extends Entity {

    /**
     * Only created for levelled types, while amountTxt is only created for RESSURECT and TELEPORT,
     * so exactly one of them is non-null and update checks both.
     */
    private LevelBar bar;
    /**
     * Set to 45 in either constructor branch; used by contains and getHeight.
     */
    private float height;
    private final Settings settings;
    private final Type type;

    public Type getType() {
        return type;
    }

    public enum Type {

        SHIRUKEN, CROSSBOW, OVERCHARGE, BOMB, KI, LIFE, RESSURECT, TELEPORT, SANDS, MIDAS;

    }

    private AVTextObject amountTxt;

    public ShopPiece(Type type, Settings settings) {

        this.settings = settings;
        this.type = type;

        // Splits the layout by type: the two consumables are counted, not levelled.
        if (type != ShopPiece.Type.RESSURECT && type != ShopPiece.Type.TELEPORT) {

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
                case SANDS:
                    icon = Assets.frog.getTextureRegion("sands1");
                    break;
                case MIDAS:
                    icon = Assets.frog.getTextureRegion("midas1");
                    break;

            }

            if (icon != null) {
                AVSprite ic = new AVSprite(icon);
                ic.setScale(0.6f);
                addChild(ic);
                // Centres the scaled icon on x = -110: an icon 80 wide at 0.6 scale is 48 wide and
                // starts at -134.
                ic.setPosition(-110 - ic.getWidth() * ic.getScaleX() / 2, -25);
            }

            String typeString = "";

            switch (type) {

                case SHIRUKEN:
                    typeString = "Shuriken";
                    break;
                case CROSSBOW:
                    typeString = "Crossbow";
                    break;
                case OVERCHARGE:
                    typeString = "Overcharge";
                    break;
                case BOMB:
                    typeString = "Bombs";
                    break;
                case KI:
                    typeString = "KI";
                    break;
                case LIFE:
                    typeString = "Lives";
                    break;
                case SANDS:
                    typeString = "Sands of time";
                    break;
                case MIDAS:
                    typeString = "Midas Touch";
                    break;


            }

            final AVTextObject title = new AVTextObject(Assets.font, typeString);
            // Every title line in both branches uses this same tint and 0.85 scale.
            title.setTint(0.9921875f, 0.796875f, 0.0078125f);
            title.scaleX = 0.85f;
            title.scaleY = 0.85f;
            title.setPosition(-75, 0);
            addChild(title);

            // The bar starts at the current Settings level and is kept in step by update().
            bar = new LevelBar(getMyLevel());
            bar.scaleX = 0.8f;
            addChild(bar);
            bar.setPosition(-80, -23);

            height = 45;
        } else {

            AVTextureRegion icon = null;
            String top = "",base = "";

            switch (type) {

                case RESSURECT:
                    top = "Resurrect";
                    base = "on death";
                    icon = Assets.medieval.getTextureRegion("resurrectionghost");
                    break;
                case TELEPORT:
                    top = "Boost";
                    // TELEPORT keeps base empty, so its second label line is blank.
                    base = "";
                    icon = Assets.shop.getTextureRegion("skip");
                    break;

            }

            if (icon != null) {
                AVSprite ic = new AVSprite(icon);
                ic.setScale(0.6f);
                addChild(ic);
                ic.setPosition(-110 - ic.getWidth() * ic.getScaleX() / 2, -25);
            }


            final AVTextObject title = new AVTextObject(Assets.font, top);
            title.setTint(0.9921875f, 0.796875f, 0.0078125f);
            title.scaleX = 0.85f;
            title.scaleY = 0.85f;
            title.setPosition(-75, 0);
            addChild(title);

            final AVTextObject title1 = new AVTextObject(Assets.font, base);
            title1.setTint(0.9921875f, 0.796875f, 0.0078125f);
            title1.scaleX = 0.85f;
            title1.scaleY = 0.85f;
            title1.setPosition(-75, -20);
            addChild(title1);

            AVSprite box = new AVSprite(Assets.shop.getTextureRegion("box"));
            // The box's right edge sits at x = 120, vertically centred on the origin.
            box.setPosition(120 - box.getWidth(), -box.getHeight() / 2);
            addChild(box);

            // Shows the bought count, for example x3 after three purchases.
            amountTxt = new AVTextObject(Assets.font, "x" + getMyLevel());
            amountTxt.setPosition(box.getX() + 8, box.getY() + 15);
            addChild(amountTxt);

            this.height = 45;

        }

    }

    /**
     * Only y is tested, so any x inside the row's vertical band counts as a hit: with y = 100 and
     * height 45 the band runs from 75 to 130, exclusive at both ends.
     */
    @Override
    public boolean contains(float pX, float pY) {
        float top = y + 30, base = y - height + 20;
        return (pY > base && pY < top);
    }

    @Override
    public float getHeight() {

        return height;

    }

    /**
     * Called after a purchase changes Settings; redraws the level or count from the new value.
     */
    public void update() {

        if (bar != null)
            bar.setLevel(getMyLevel());

        if (amountTxt != null)
            amountTxt.setText("x" + getMyLevel());

    }

    /**
     * Same mapping as ShopDetails.getMyLevel: a level for levelled types, a bought count for
     * RESSURECT and TELEPORT, and 0 otherwise.
     */
    private int getMyLevel() {

        return (type == Type.SHIRUKEN ? settings.getShirukenLevel() : type == Type.CROSSBOW ? settings.getCrossbowLevel() :
                type == Type.OVERCHARGE ? settings.getOverchargeLevel() : type == Type.BOMB ? settings.getBombLevel() :
                        type == Type.KI ? settings.getKiLevel() : type == Type.LIFE ? settings.getLifeLevel() :
                                type == Type.SANDS ? settings.getSandsLevel() : type == Type.MIDAS ? settings.getMidasLevel()
                                        : type == Type.RESSURECT ? settings.getResurrectsBought() : type == Type.TELEPORT ?
                                        settings.getTeleportsBought() : 0);
    }

}

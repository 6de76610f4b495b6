/*
 * Builds one row of the game-mode list: a mode icon, an overlay sprite in the same spot, a gold
 * name label and a status line. The status line shows the mode's comma-formatted high score in
 * green if the mode is unlocked, or "locked" in red if not. The overlay is visible only while the
 * mode equals settings.currentMode. The constructor reads Settings once, and updateData re-reads
 * it to refresh the status text, tint, icon alpha and overlay. contains and getHeight use a fixed
 * row height of 45.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.Settings.GameMode;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;
import com.sytera.texture.AVTextureRegion;

public class ModePiece extends Entity
{
    private final GameMode type;

    public GameMode getType()
    {
        return type;
    }

    private final Settings settings;
    private AVSprite icon;
    private AVSprite used;
    private AVTextObject baseTxt;

    private float height;

    public ModePiece(GameMode type, Settings settings)
    {
        this.settings = settings;
        this.type = type;

        AVTextureRegion region = Assets.shop.getTextureRegion("mode");

        // Starts as "Normal" so the label still has text if a mode has no case in the switch
        // below.
        String name = "Normal";
        switch (type)
        {
            case NORMAL:
                name = "Normal";
                break;
            case HACK_AND_SLASH:
                name = "Hack And Slash";
                break;
            case TIMER:
                name = "Time attack";
                break;
            case OVERCLOCK:
                name = "Hyperspeed";
                break;
            case NO_SWORD:
                name = "Swordless";
                break;
            case SINGLE_LIFE:
                name = "The One";
                break;
            case BOSS:
                name = "Boss Rush";
                break;
        }

        icon = new AVSprite(region);
        addChild(icon);
        // Centres the scaled icon horizontally on x = -110. For example, a 40-wide icon at scale 1
        // goes at x = -130.
        icon.setPosition((-110 - icon.getWidth() * icon.getScaleX() / 2), -25);


        used = new AVSprite(Assets.shop.getTextureRegion("mode2"));
        addChild(used);
        // Placed at exactly the icon's position, so it draws over the icon to mark the row as the
        // current mode.
        used.setPosition((-110 - used.getWidth() * used.getScaleX() / 2), -25);

        AVTextObject txt = new AVTextObject(Assets.font, name);
        txt.setTint(254 / 256f, 204 / 256f, 2 / 256f);
        txt.scaleX = 0.85f;
        txt.scaleY = 0.85f;
        txt.setPosition(-75, 0);
        addChild(txt);

        if (type != settings.currentMode)
        {
            used.visible = false;
        }


        // The status line is chosen once here, and updateData rebuilds it later with the same text
        // and tints.
        boolean unlocked = settings.unlockedMode(type);

        if (unlocked)
        {
            baseTxt = new AVTextObject(Assets.font, "HiScore:" + AVMathFunctions.commaCoder(settings.getHiScore(type)));
            baseTxt.setTint(102 / 255f, 255 / 255f, 102 / 255f);
        } else
        {
            baseTxt = new AVTextObject(Assets.font, "locked");
            baseTxt.setTint(255 / 255f, 102 / 255f, 102 / 255f);
        }
        baseTxt.scaleX = 0.85f;
        baseTxt.scaleY = 0.85f;
        baseTxt.setPosition(-75, -25);
        addChild(baseTxt);


        // getHeight returns this value. ModeScroll uses it to space the rows, and contains uses it
        // for the tap band.
        height = 45;
    }

    public void updateData()
    {
        // Locked modes also get their icon dimmed to 0.3 alpha, and unlocked modes get full alpha
        // back.
        boolean unlocked = settings.unlockedMode(type);

        if (unlocked)
        {
            icon.setAlpha(1);
            baseTxt.setText("HiScore:" + AVMathFunctions.commaCoder(settings.getHiScore(type)));
            baseTxt.setTint(102 / 255f, 255 / 255f, 102 / 255f);
        } else
        {
            icon.setAlpha(0.3f);
            baseTxt.setText("locked");
            baseTxt.setTint(255 / 255f, 102 / 255f, 102 / 255f);
        }


        if (type != settings.currentMode)
        {
            used.visible = false;
        } else
        {
            used.visible = true;
        }
    }

    @Override
    public boolean contains(float pX, float pY)
    {
        // Only Y is tested, so a tap anywhere across the row's width counts. With height 45 the
        // band runs from y - 25 to y + 30, both ends excluded; for example, a row at y = -85
        // accepts -110 < pY < -55.
        float top = y + 30;
        float bottom = y - height + 20;
        if (pY > bottom && pY < top)
        {
            return true;
        } else
        {
            return false;

        }

    }

    @Override
    public float getHeight()
    {
        return height;
    }
}

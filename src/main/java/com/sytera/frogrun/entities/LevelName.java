/*
 * A centred banner that shows a level name on a scroll. In boss mode it switches to a panel with a
 * tutorial image chosen by the current level. `setAlpha` passes the alpha to every part so the
 * whole banner fades as one, and `getAlpha` reads it back from the scroll.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.text.AVTextObject;

public class LevelName extends Entity {

    private AVSprite back, panel, tut;
    private AVTextObject text;

    public LevelName(String name) {

        back = new AVSprite(Assets.hud.getTextureRegion("scroll"));
        back.setPosition(-back.getWidth() / 2, -back.getHeight() / 2);

        text = new AVTextObject(Assets.font, name);
        text.setTint(0.9921875f, 0.796875f, 0.0078125f);
        text.setPosition(-text.getWidth() / 2, -text.getHeight() / 2);

        panel = new AVSprite(Assets.hud.getTextureRegion("panel"));

        panel.setPosition(-panel.getWidth() / 2, -panel.getHeight() / 2);

        panel.visible = false;

        // This first tutorial image is not added as a child. An image becomes a child only through
        // `setBoss`.
        tut = new AVSprite(Assets.frog.getTextureRegion("necroT"));
        tut.setPosition(-tut.getWidth() / 2, -tut.getHeight() / 2);
        tut.visible = false;

        addChild(back);
        addChild(text);
        addChild(panel);

    }

    /**
     * Returns to name mode and re-centres the new text, whose width may differ from the old one.
     */
    public void setName(String name) {
        text.setText(name);
        text.setPosition(-text.getWidth() / 2, -text.getHeight() / 2);
        back.visible = true;
        text.visible = true;
        panel.visible = false;
        tut.visible = false;
    }

    @Override
    public void setAlpha(float a) {
        back.setAlpha(a);
        text.setAlpha(a);
        panel.setAlpha(a);
        tut.setAlpha(a);
    }

    public float getAlpha() {
        return back.getAlpha();
    }

    public void setBoss() {

        panel.visible = true;
        back.visible = false;
        text.visible = false;

        // Removes the previous tutorial image first, so repeated calls leave only one attached.
        removeChild(tut);

        // Levels are matched by reference, and any level not listed here falls back to necroT.
        if (Assets.currentLevel == Assets.jungle) {
            tut = new AVSprite(Assets.frog.getTextureRegion("monkeyT"));

        } else if (Assets.currentLevel == Assets.catacombs) {
            tut = new AVSprite(Assets.frog.getTextureRegion("ghostT"));
        } else if (Assets.currentLevel == Assets.japan) {
            tut = new AVSprite(Assets.frog.getTextureRegion("ninjaT"));
        } else if (Assets.currentLevel == Assets.shipwreck) {
            tut = new AVSprite(Assets.frog.getTextureRegion("pirateT"));
        } else {
            tut = new AVSprite(Assets.frog.getTextureRegion("necroT"));
        }

        // Centres the image, then shifts it 10 units lower on y.
        tut.setPosition(-tut.getWidth() / 2, -tut.getHeight() / 2 - 10);

        addChild(tut);
    }

}

/*
 * Draws a screen-sized blood overlay that appears in full when `attacked()` is called and then
 * fades out over successive `update` calls. It is built from four sprites (base, left, top, right)
 * that always share one alpha value, and top's alpha drives the other three. The entity is
 * anchored at the screen's bottom-left corner, relative to a centred origin, and is scaled from an
 * 800x480 layout to the real screen size.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;

public class BloodSplat extends Entity {

    private AVSprite base, left, top, right;

    public BloodSplat() {

        x = -Game.getScreenWidth() / 2;
        y = -Game.getScreenHeight() / 2;

        // The layout is drawn for 800x480, so a 1600x960 screen gives a scale of 2 on both axes.
        scaleX = (float) Game.getScreenWidth() / 800;
        scaleY = (float) Game.getScreenHeight() / 480;

        base = new AVSprite(Assets.back2.getTextureRegion("blood-base"));
        base.setRotation(90);
        base.setPosition(base.getHeight(), 0);
        left = new AVSprite(Assets.back1.getTextureRegion("blood-left"));
        left.setPosition(0, 100);
        top = new AVSprite(Assets.back2.getTextureRegion("blood-top"));
        top.setPosition(top.getHeight(), left.getY() + left.getHeight());
        top.setRotation(90);
        right = new AVSprite(Assets.back1.getTextureRegion("blood-right"));
        // Puts right's right edge at base.getHeight(), the same x offset that base was given.
        right.setPosition(base.getHeight() - right.getWidth(), 100);
        // All pieces start fully transparent, so nothing shows until `attacked()`.
        top.setAlpha(0);
        base.setAlpha(0);
        left.setAlpha(0);
        right.setAlpha(0);

        addChild(base);
        addChild(left);
        addChild(top);
        addChild(right);

    }

    public void attacked() {
        top.setAlpha(1);
        base.setAlpha(1);
        left.setAlpha(1);
        right.setAlpha(1);
        top.visible = true;
        base.visible = true;
        left.visible = true;
        right.visible = true;
    }

    public void update(float deltaTime) {

        if (top.getAlpha() > 0) {
            // Fades at 2 alpha per second, so a full splat at alpha 1 is gone after about 0.5 s.
            top.setAlpha(top.getAlpha() - 2 * deltaTime);
            base.setAlpha(top.getAlpha());
            left.setAlpha(top.getAlpha());
            right.setAlpha(top.getAlpha());

        }
        // Visibility is switched off only once top's alpha has gone below zero.
        if (top.getAlpha() < 0) {
            top.visible = false;
            base.visible = false;
            left.visible = false;
            right.visible = false;
        }
    }

}

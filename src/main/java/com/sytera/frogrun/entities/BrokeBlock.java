/*
 * A falling block fragment that spins and flies on a fixed arc. It starts moving up and to the
 * right and is pulled down by constant gravity.
 */
package com.sytera.frogrun.entities;

import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.texture.AVTextureRegion;

public class BrokeBlock extends Entity {

    private AVSprite art;

    private float xSpeed = 400, ySpeed = 800;

    public BrokeBlock(AVTextureRegion region, float x, float y) {
        this.x = x;
        this.y = y;
        art = new AVSprite(region);
        art.setRotationCenter(art.getWidth() / 2, art.getHeight() / 2);
        addChild(art);
    }

    public void update(float deltaTime) {

        art.setRotation(art.getRotation() - 360 * deltaTime);
        x += xSpeed * deltaTime;
        y += ySpeed * deltaTime;

        // Gravity of 1800 per second squared against a start speed of 800 up puts the top of the
        // arc about 0.44 s after launch.
        ySpeed -= 1800 * deltaTime;

    }

}

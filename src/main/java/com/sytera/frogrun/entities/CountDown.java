/*
 * A 3-2-1 start countdown that keeps a float timer and shows one digit image for whichever whole
 * second the time falls in. Once the time reaches zero or below, no digit shows and `canGo()`
 * returns true.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class CountDown extends Entity {

    private AVSprite[] imgs;
    private float time;

    public CountDown(int startTime) {
        imgs = new AVSprite[3];
        imgs[0] = new AVSprite(Assets.hud.getTextureRegion("1"));
        imgs[1] = new AVSprite(Assets.hud.getTextureRegion("2"));
        imgs[2] = new AVSprite(Assets.hud.getTextureRegion("3"));

        imgs[0].setPosition(-imgs[0].getWidth() / 2, -imgs[0].getHeight() / 2);
        imgs[1].setPosition(-imgs[1].getWidth() / 2, -imgs[1].getHeight() / 2);
        imgs[2].setPosition(-imgs[2].getWidth() / 2, -imgs[2].getHeight() / 2);

        time = startTime;

        addChild(imgs[0]);
        addChild(imgs[1]);
        addChild(imgs[2]);

        // Sets the initial digit visibility without using up any time.
        update(0);
    }

    public void update(float deltaTime) {
        time -= deltaTime;

        imgs[0].visible = false;
        imgs[1].visible = false;
        imgs[2].visible = false;

        // Each digit covers a half-open range: time 2.5 shows "3", 1.5 shows "2", 0.5 shows "1",
        // and 0 or less shows nothing.
        if (time > 2) {
            imgs[2].visible = true;
        } else if (time > 1) {
            imgs[1].visible = true;
        } else if (time > 0) {
            imgs[0].visible = true;
        }

    }

    public boolean canGo() {
        return time <= 0;
    }

    public void setTime(int seconds) {
        // Visibility is refreshed only on the next `update`, so the new time is not shown until
        // then.
        time = seconds;
    }

}

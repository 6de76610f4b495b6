/*
 * Plays a short full-screen warp transition: a black backdrop, a mirrored pair of portal strips,
 * 40 horizontal portal lines and a spinning, falling frog that crosses the screen from left to
 * right. The constructor builds all children once. update advances a shared clock, the frog and
 * every line. getFinished and getProgress read that clock, and reset rewinds the clock and the
 * frog so the same instance can play again.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.libgdxparts.Game;
import com.sytera.texture.AVTextureRegion;

import java.util.ArrayList;

public class WarpAnimation extends Entity {

    /**
     * Kept so update can step each line every frame.
     */
    private ArrayList<PortalLineHorizontal> lines;
    /**
     * Seconds since construction or the last reset.
     */
    private float time;
    private Entity frog;

    public WarpAnimation() {

        AVSprite back = new AVSprite(Assets.frog.getTextureRegion("black"));
        addChild(back);
        back.setScale(Game.getScreenWidth() / 5, Game.getScreenHeight() / 5);
        back.setPosition(-Game.getScreenWidth() / 2 - 50, -Game.getScreenHeight() / 2 - 50);


        AVSprite backTop = new AVSprite(Assets.frog.getTextureRegion("portal back"));
        backTop.setScaleX(Game.getScreenWidth() / 8);
        backTop.setPosition(-Game.getScreenWidth() / 2 - 50, 0);
        addChild(backTop);

        AVSprite backBase = new AVSprite(Assets.frog.getTextureRegion("portal back"));
        backBase.setScale(Game.getScreenWidth() / 8, -1);
        // Mirrored copy (scaleY -1) of the top strip, placed from both strips' heights so it sits
        // below the top one.
        backBase.setPosition(-Game.getScreenWidth() / 2 - 50, backTop.getY() - backTop.getHeight() + backBase.getHeight());
        addChild(backBase);

        Entity lineHolder = new Entity();
        addChild(lineHolder);
        // The holder is offset to the bottom-left corner, so the lines are laid out in
        // corner-based coordinates while this entity itself is centered.
        lineHolder.setPosition(-Game.getScreenWidth() / 2, -Game.getScreenHeight() / 2);
        lines = new ArrayList<PortalLineHorizontal>();

        for (int i = 0; i < 40; i++) {
            lines.add(new PortalLineHorizontal());
            lineHolder.addChild(lines.get(i));
        }

        AVTextureRegion[] fallTextures = new AVTextureRegion[2];
        fallTextures[0] = Assets.frog.getTextureRegion("dying 2 1");
        fallTextures[1] = Assets.frog.getTextureRegion("dying 2 2");
        AVSpriteAnimation fallAnim = new AVSpriteAnimation(fallTextures, true);
        fallAnim.setFrameRate(12);
        fallAnim.setPosition(-32, -fallAnim.getHeight() / 2);

        frog = new Entity();
        frog.addChild(fallAnim);
        // Starts 50 px past the left edge, off screen.
        frog.x = (-Game.getScreenWidth() / 2) - 50;
        addChild(frog);


    }

    /**
     * Scaled against 1.5 s, so it reads 0.5 when getFinished first turns true at 0.75 s.
     */
    public float getProgress() {
        return (time / 1.5f);
    }

    public void update(float deltaTime) {
        time += deltaTime;
        // Moves 1.6 screen widths per second. With width 800 the frog starts at -450, moves 1280
        // px/s and is at about 510 at 0.75 s, just past the right edge at 400.
        frog.x += Game.getScreenWidth() * deltaTime * 1.6f;
        // One full turn per second.
        frog.rotation -= 360 * deltaTime;
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).update(deltaTime);
        }

    }

    public boolean getFinished() {
        return (time > .75);
    }

    public void reset() {
        time = 0;
        frog.x = (-Game.getScreenWidth() / 2) - 50;
        frog.rotation = 0;
    }

}

/*
 * An enemy that runs along a platform, falls with gravity once it passes either end, and plays a
 * death animation when killed. It is simulated and drawn only while within one screen width of the
 * frog. `reset` reuses an instance on a new platform instead of creating a new one. Art comes from
 * `Assets.currentLevel`, so that level must be loaded before construction.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.SoundIndex;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;
import com.sytera.texture.AVTextureRegion;

public class Enemy extends Entity {

    private AVSpriteAnimation run, die;
    private float xSpeed = 120, ySpeed;
    private boolean falling = false, dead = false;
    private Frog frog;
    private int xHitOffset = 30, yHitOffset = 30;
    private Platform platform;
    private SoundPlayer soundPlayer;

    public Enemy(int startX, Platform platform, Frog frog, SoundPlayer soundPlayer) {

        this.soundPlayer = soundPlayer;
        this.platform = platform;
        this.frog = frog;
        this.x = startX;

        y = platform.getStartY();

        createArt();

        addChild(run);

        // About one enemy in ten runs the other way. It is mirrored by scaleX=-1 and its art is
        // shifted to make up for the flip.
        if (Math.random() < 0.1) {
            xSpeed *= -1;
            scaleX = -1;
            run.setPosition(-run.getWidth() + 32, 0);
            die.setPosition(-die.getWidth() + 128, 0);
        }

    }

    /**
     * Resets position, speed, fall and death state. Removing both animations and re-adding run
     * leaves run as the only art shown. Unlike the constructor, reset uses a run speed of 200.
     */
    public void reset(int startX, Platform platform) {

        this.platform = platform;
        y = platform.getStartY();
        falling = false;
        removeChild(die);
        removeChild(run);
        addChild(run);

        this.x = startX;

        xSpeed = 200;

        ySpeed = 0;

        dead = false;

        if (Math.random() > 0.1) {
            xSpeed = 200;
            scaleX = 1;
            run.setPosition(-32, 0);
            die.setPosition(-32, 0);
        } else {
            xSpeed *= -1;
            scaleX = -1;
            run.setPosition(-run.getWidth() + 32, 0);
            die.setPosition(-die.getWidth() + 128, 0);
        }

    }

    public int getCollisionY() {
        return (int) (y + yHitOffset);
    }

    public int getCollisionX() {
        return (int) (x + xHitOffset);
    }

    public void kill(Settings settings, Pickup.Type type) {

        // The dead flag makes a repeated kill play no extra sound and add no extra kill.
        if (!dead) {
            soundPlayer.playSound(SoundIndex.splat);
            settings.addKill(type);
            addChild(die);
            removeChild(run);
            dead = true;
            die.gotoAndPlay(1);
        }

    }

    public void update(float deltaTime) {

        // Enemies farther than one screen width from the frog, measured horizontally, are neither
        // moved nor drawn.
        if (Math.abs(frog.x - x) < Game.getScreenWidth() && !dead) {

            visible = true;

            // Subtracting means a positive xSpeed moves left and a mirrored enemy (negative speed)
            // moves right.
            x -= xSpeed * deltaTime;

            if (!falling) {
                // Falling starts when x+20 passes the platform's start or x passes its right end.
                if (x + 20 < platform.getStartX() || x > platform.getRight()) {

                    // Slows the enemy to 100 in its facing direction during the fall.
                    xSpeed = 100 * scaleX;

                    falling = true;
                }
            } else {
                // Vertical speed starts from its current value (0 after reset) and gains 1800
                // downward per second.
                ySpeed -= 1800 * deltaTime;
                y += ySpeed * deltaTime;

            }
        } else {

            if (dead) {
                // The death animation is left to play and is removed after its last frame.
                if (die.getCurrentFrame() + 1 == die.getNumFrames()) {
                    die.stop();
                    removeChild(die);
                }
            } else {
                visible = false;
            }

        }
    }

    public void createArt() {

        AVTextureRegion[] runTextures = {Assets.currentLevel.getTextureRegion("run1"),
                Assets.currentLevel.getTextureRegion("run2"),
                Assets.currentLevel.getTextureRegion("run3"),
                Assets.currentLevel.getTextureRegion("run4"),
                Assets.currentLevel.getTextureRegion("run5"),
                Assets.currentLevel.getTextureRegion("run6")};

        run = new AVSpriteAnimation(runTextures, true);
        run.setFrameRate(12);
        run.setPosition(-32, 0);

        AVTextureRegion[] dieTextures = {Assets.currentLevel.getTextureRegion("die1"),
                Assets.currentLevel.getTextureRegion("die2"),
                Assets.currentLevel.getTextureRegion("die3"),
                Assets.currentLevel.getTextureRegion("die4"),
                Assets.currentLevel.getTextureRegion("die5"),
                Assets.currentLevel.getTextureRegion("die6"),
                Assets.currentLevel.getTextureRegion("die7"),
                Assets.currentLevel.getTextureRegion("die8"),
                Assets.currentLevel.getTextureRegion("die9")};

        die = new AVSpriteAnimation(dieTextures, true);
        die.setFrameRate(12);
        // The death animation is held still until `kill` starts it.
        die.stop();
        die.setPosition(-32, 0);

    }

    public boolean getDead() {
        return dead;
    }

}

/*
 * A hovering boss that stays a fixed distance ahead of the frog and bobs between a height of 20
 * and the top of the platform beneath it. On a random 1 to 3 s timer it plays an attack animation
 * that spawns one enemy through the game screen. Thrown items from the frog that land inside its
 * 60 by 120 box each play a splat, cost one health and show a hit animation. At zero health it
 * records the kill in Settings and plays its death animation, which is what getFinished reports.
 * Movement and the attack timer pause while the frog is dead or falling, but hit detection and
 * animation changes keep running.
 */
package com.sytera.frogrun.entities.bosses;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.SoundIndex;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.frogrun.entities.Platform;
import com.sytera.frogrun.entities.throwingitems.ThrowingItem;
import com.sytera.frogrun.screens.GameScreen;
import com.sytera.gdxutils.animation.Animator;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;

import java.util.ArrayList;

public class MedievalBoss extends Boss {
    private Animator hover, hit, attack, die;
    private Animator currentAnimation;
    /**
     * Direction of the vertical bob: true rises until y passes 20, and false sinks until y drops
     * below the platform limit.
     */
    private boolean goingUp = true;
    private ArrayList<Platform> platforms;
    private Frog frog;
    /**
     * Seconds left before the next attack may start; redrawn in [1, 3) each time an attack begins.
     */
    private float toNextAttack;
    private int health;
    private GameScreen screen;
    private SoundPlayer soundPlayer;
    /**
     * Set once the current attack has spawned its enemy, so each attack spawns only one.
     */
    private boolean spawned = false;

    public MedievalBoss(ArrayList<Platform> platforms, Frog frog, GameScreen screen, SoundPlayer soundPlayer) {
        this.screen = screen;
        this.soundPlayer = soundPlayer;
        this.platforms = platforms;
        this.frog = frog;
        health = Settings.MEDIAVAL_HEALTH;
        setUpArt();
        toNextAttack = (float) (Math.random() * 2 + 1);
    }

    @Override
    public boolean getFinished() {
        return currentAnimation == die;
    }

    @Override
    public void update(float delta) {
        if (!frog.getDead() && !frog.getFalling()) {
            if (currentAnimation != die) {
                // Once dying, x stops tracking the frog, so the death plays where the boss was.
                // For an 800-wide screen the boss sits 550 ahead of the frog.
                x = frog.x + Game.getScreenWidth() / 4 * 3 - 50;
            }
            if (!goingUp) {
                y -= delta * 20;
                // Needs at least one platform. The loop runs from last to first, so limitY ends as
                // the startY of the lowest-index platform that starts past x or reaches past x. It
                // falls back to platform 0 when none does.
                float limitY = platforms.get(0).getStartY();
                for (int i = platforms.size() - 1; i >= 0; i--) {
                    if (platforms.get(i).getStartX() > x) {
                        limitY = platforms.get(i).getStartY();
                    } else if (platforms.get(i).getRight() > x) {
                        limitY = platforms.get(i).getStartY();
                    }
                }
                if (y < limitY) {
                    goingUp = true;
                }
            } else {
                y += delta * 20;
                if (y > 20) {
                    goingUp = false;
                }
            }

            // The timer keeps running during hit and attack animations. It may already be negative
            // when hover returns, and the next attack then starts at once.
            toNextAttack -= delta;
            if (toNextAttack < 0 && currentAnimation == hover) {
                removeChild(currentAnimation);
                currentAnimation = attack;
                spawned = false;
                attack.gotoAndPlay(1);
                addChild(currentAnimation);
                toNextAttack = (float) (Math.random() * 2 + 1);
            }
        }

        ArrayList<ThrowingItem> attacks = frog.getThrowingItems();
        // Checked once before the loop, so every overlapping item in one update calls hitCode, and
        // each costs a point of health.
        if (currentAnimation != hit && currentAnimation != die) {
            for (int i = 0; i < attacks.size(); i++) {
                if (attacks.get(i).x > x) {
                    if (attacks.get(i).x < x + 60) {
                        if (attacks.get(i).y > y) {
                            // Strict bounds: the hit box runs from x to x+60 and from y to y+120,
                            // with the edges excluded.
                            if (attacks.get(i).y < y + 120)
                                hitCode();
                        }
                    }
                }
            }
        }

        if (currentAnimation == hit || currentAnimation == attack) {
            // The enemy appears once the attack passes frame 5, at the boss's current x.
            if (currentAnimation == attack && attack.getCurrentFrame() > 5 && !spawned) {
                screen.spawnEnemy((int) x);
                spawned = true;
            }
            // Both one-shot animations fall back to hover on their last frame. Die is excluded
            // here, so it stays showing and getFinished stays true.
            if (currentAnimation.getCurrentFrame() >= currentAnimation.getNumFrames() - 1) {
                removeChild(currentAnimation);
                currentAnimation = hover;
                addChild(currentAnimation);
            }
        }
    }

    /**
     * Each call costs one health. Reaching zero or below switches to die and sets the global
     * killedNecro flag; otherwise the hit animation restarts.
     */
    private void hitCode() {
        soundPlayer.playSound(SoundIndex.splat);
        health--;
        if (health <= 0) {
            Settings.killedNecro = true;
            removeChild(currentAnimation);
            currentAnimation = die;
            die.gotoAndPlay(1);
            addChild(currentAnimation);

        } else {
            removeChild(currentAnimation);
            currentAnimation = hit;
            hit.gotoAndPlay(1);
            addChild(currentAnimation);
        }
    }

    private void setUpArt() {
        hover = new Animator("data/animations/bosses/medievalhover.xml", Assets.bosses2);
        hover.setFrameRate(6);
        currentAnimation = hover;
        addChild(hover);

        hit = new Animator("data/animations/bosses/medievalhit.xml", Assets.bosses2);
        hit.setFrameRate(6);
        hit.setLooping(false);

        attack = new Animator("data/animations/bosses/medievalattack.xml", Assets.bosses2);
        attack.setFrameRate(6);
        attack.setLooping(false);

        die = new Animator("data/animations/bosses/medievaldie.xml", Assets.bosses2);
        die.setFrameRate(6);
        die.setLooping(false);
    }

    @Override
    public boolean canSpawnEnemies() {
        return false;
    }

    @Override
    public boolean canSpawnObstacles() {
        return false;
    }

    @Override
    public Pickup.Type[] getAvailablePickups() {
        Pickup.Type[] picks = {Pickup.Type.SHIRUKEN};
        return picks;
    }
}

/*
 * Runs a ninja boss fight. The boss stays three quarters of a screen ahead of the frog, bobs up
 * and down above the platforms, and throws one shuriken at a time that bounces between screen
 * bounds and platform tops. An attacking frog that touches the shuriken sends it back, and each
 * return costs the boss one health; at zero it plays its death animation and getFinished becomes
 * true. currentAnimation points at the animator attached as a child, and every switch removes the
 * old child before adding the new one.
 */
package com.sytera.frogrun.entities.bosses;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.SoundIndex;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.frogrun.entities.Platform;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.animation.Animator;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;

import java.util.ArrayList;

public class JapanBoss extends Boss {

    private Animator hover;
    private Animator die;
    private Animator hit;
    private Animator attack;
    private Animator currentAnimation;
    private Frog frog;

    /**
     * Direction of the vertical bob.
     */
    private boolean goingUp = true;

    private AVSprite shiruken;
    private boolean spawnedShiruken = false;
    /**
     * True while the shuriken is attached and moving; it blocks new attacks.
     */
    private boolean shirukenAlive = false;
    /**
     * True while the shuriken flies away from the boss, false after the frog sends it back.
     */
    private boolean shirukenLeft = true;
    /**
     * Shuriken height in the boss's parent coordinates; its local y is shirukenY minus y.
     */
    private float shirukenY = 0;
    private float shirukenYSpeed = 0;
    private ArrayList<Platform> platforms;
    private float toNextAttack;

    /**
     * Hits left; each returned shuriken takes one.
     */
    private int health;

    private SoundPlayer soundPlayer;

    public JapanBoss(ArrayList<Platform> platforms, Frog frog, SoundPlayer soundPlayer) {
        this.platforms = platforms;
        this.frog = frog;
        health = Settings.NINJA_HEALTH;
        setUpArt();
        this.soundPlayer = soundPlayer;
        // The first attack comes in 3 to 5 s, and each throw sets the same range again.
        toNextAttack = (float) ((Math.random() * 2) + 3);
    }

    public boolean getFinished() {
        return currentAnimation == die;
    }

    public void update(float deltaTime) {

        // Movement, attacks and the shuriken advance only while the frog is alive and not falling;
        // the animation swaps below still run.
        if (!frog.getDead() && !frog.getFalling()) {
            if (currentAnimation != die) {
                x = frog.x + ((Game.getScreenWidth() / 4) * 3);
            }

            if (!goingUp) {
                y -= deltaTime * 20f;
                // Needs a non-empty platform list. Scanning from last to first, the final limit is
                // the startY of the lowest-index platform that starts or ends to the right of the
                // boss, else the first platform's. The boss sinks at 20 px/s until below it, then
                // rises until above 20.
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
                y += deltaTime * 20f;
                if (y > 20) {
                    goingUp = false;
                }
            }

            toNextAttack -= deltaTime;
            // A throw starts only from hover with no shuriken out, so hit and death animations
            // delay it and only one shuriken flies at a time.
            if (toNextAttack < 0 && currentAnimation == hover && !shirukenAlive) {
                removeChild(currentAnimation);
                currentAnimation = attack;
                attack.gotoAndPlay(1);
                addChild(currentAnimation);
                toNextAttack = (float) ((Math.random() * 2) + 3);
                spawnedShiruken = false;
                shirukenLeft = true;
            }

            if (shirukenAlive) {
                shiruken.setRotation(shiruken.getRotation() + (520 * deltaTime));

                shirukenY += shirukenYSpeed * deltaTime;

                // Bounds are relative to the boss: with height 480 the shuriken turns back above
                // 190 or below -290.
                if (shirukenY - y > (Game.getScreenHeight() / 2) - 50) {
                    shirukenYSpeed *= -1;
                } else if (shirukenY - y < -(Game.getScreenHeight() / 2) - 50) {
                    shirukenYSpeed *= -1;
                } else if (shirukenYSpeed < 0) {
                    // Only while falling: it reverses when below a platform top within that
                    // platform's span, with x taken in world terms as the boss x plus the
                    // shuriken's local x.
                    boolean hittingFloor = false;
                    for (int i = 0; i < platforms.size() && !hittingFloor; i++) {
                        if (shirukenY < platforms.get(i).getStartY()) {
                            if (x + shiruken.getX() > platforms.get(i).getStartX()) {
                                if (x + shiruken.getX() < platforms.get(i).getRight()) {
                                    hittingFloor = true;
                                }
                            }
                        }
                    }
                    if (hittingFloor) {
                        shirukenYSpeed *= -1;
                    }
                }

                if (shirukenLeft) {

                    // Setting local y to shirukenY - y keeps the shuriken's height independent of
                    // the boss's bob.
                    shiruken.setPosition(shiruken.getX() - (Settings.NINJA_SHIRUKEN_X_SPEED * deltaTime), shirukenY - y);

                    // Lost with no damage once a full screen width left of the boss.
                    if (shiruken.getX() < -Game.getScreenWidth()) {
                        shirukenAlive = false;
                        removeChild(shiruken);
                    }

                    // The hit box is 50 px across and 70 px up and down. An attacking frog
                    // reflects the shuriken; otherwise the frog takes the hit.
                    if (Math.abs((shiruken.getX() + x - frog.x)) < 50) {
                        if (Math.abs((shiruken.getY() + y - frog.y)) < 70) {
                            if (frog.isAttacking()) {
                                shirukenLeft = false;
                            } else {
                                frog.frogAttacked();
                            }
                        }
                    }

                } else {
                    shirukenY += shirukenYSpeed * deltaTime;
                    shiruken.setPosition(shiruken.getX() + (Settings.NINJA_SHIRUKEN_X_SPEED * deltaTime), shirukenY - y);
                    // A returned shuriken counts as a hit on the boss once it is back within 50 px
                    // of the boss's origin.
                    if (shiruken.getX() > -50) {

                        soundPlayer.playSound(SoundIndex.splat);

                        shirukenAlive = false;
                        removeChild(shiruken);

                        health--;
                        hitCode();
                    }
                }

            }
        }

        if (currentAnimation == hit && hit.getCurrentFrame() >= hit.getNumFrames() - 1) {
            removeChild(currentAnimation);
            currentAnimation = hover;
            addChild(currentAnimation);
        }

        if (currentAnimation == attack) {

            // Released at attack frame 6, with a random vertical speed in plus or minus
            // NINJA_SHIRUKEN_Y_SPEED.
            if (!spawnedShiruken && attack.getCurrentFrame() >= 6) {
                spawnedShiruken = true;
                shirukenAlive = true;

                shirukenYSpeed = (float) ((Math.random() * Settings.NINJA_SHIRUKEN_Y_SPEED) * 2 - Settings.NINJA_SHIRUKEN_Y_SPEED);

                shiruken.setPosition(0, 20);


                soundPlayer.playSound(SoundIndex.shiruken);


                addChild(shiruken);
                shirukenY = y + 30;

            }

            if (attack.getCurrentFrame() >= attack.getNumFrames() - 1) {
                removeChild(currentAnimation);
                currentAnimation = hover;
                addChild(currentAnimation);
            }

        }

    }

    private void hitCode() {
        // At zero or below the boss plays die and stops following the frog. getFinished turns true
        // at once, before the death animation completes.
        if (health <= 0) {
            Settings.killedNinja = true;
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
        hover = new Animator("data/animations/bosses/japanhover.xml", Assets.bosses2);
        hover.setFrameRate(6);
        currentAnimation = hover;
        addChild(hover);

        hit = new Animator("data/animations/bosses/japanhit.xml", Assets.bosses2);
        hit.setFrameRate(6);
        hit.setLooping(false);

        attack = new Animator("data/animations/bosses/japanattack.xml", Assets.bosses2);
        attack.setFrameRate(6);
        attack.setLooping(false);

        die = new Animator("data/animations/bosses/japandie.xml", Assets.bosses2);
        die.setFrameRate(6);
        die.setLooping(false);


        shiruken = new AVSprite(Assets.bosses2.getTextureRegion("shiruken"));

        // Spins around its own center.
        shiruken.setRotationCenter(shiruken.getWidth() / 2, shiruken.getHeight() / 2);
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
        // Empty array, so no pickups during this fight.
        Pickup.Type[] picks = new Pickup.Type[0];
        return picks;
    }

}

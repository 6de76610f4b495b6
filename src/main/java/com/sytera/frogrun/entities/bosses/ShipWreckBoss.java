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

/**
 * Boss that throws a bomb the frog must knock back. Each returned bomb costs it one health.
 */
public class ShipWreckBoss extends Boss {
    private Animator hover, hit, attack, die;
    private Animator currentAnimation;
    private boolean goingUp = true;
    private ArrayList<Platform> platforms;
    private Frog frog;
    private float toNextAttack;
    private int health;
    private boolean spawnedShiruken = false;
    private boolean shirukenAlive = false;
    private boolean shirukenLeft = true;
    private SoundPlayer soundPlayer;
    private AVSprite shiruken;
    private float shirukenY = 0;

    public ShipWreckBoss(ArrayList<Platform> platforms, Frog frog, SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;

        this.platforms = platforms;
        this.frog = frog;
        health = Settings.SHARK_HEALTH;
        setUpArt();
        // Attacks are 3 to 5 seconds apart.
        toNextAttack = (float) (Math.random() * 2 + 3);
    }

    @Override
    public boolean getFinished() {
        return currentAnimation == die;
    }

    @Override
    public void update(float delta) {
        if (!frog.getDead() && !frog.getFalling()) {
            if (currentAnimation != die) {
                x = frog.x + Game.getScreenWidth() / 4 * 3 - 50;
            }
            if (!goingUp) {
                y -= delta * 20;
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

            toNextAttack -= delta;
            // No new attack while a bomb is still in flight.
            if (toNextAttack < 0 && currentAnimation == hover && !shirukenAlive) {
                removeChild(currentAnimation);
                currentAnimation = attack;
                attack.gotoAndPlay(1);
                addChild(currentAnimation);
                toNextAttack = (float) (Math.random() * 2 + 3);
                spawnedShiruken = false;
                shirukenLeft = true;

            }
            if (shirukenAlive) {
                if (shirukenLeft) {
                    // The bomb is a child of the boss, so its position is local. Using shirukenY -
                    // y keeps its world height fixed while the boss bobs. Launched at boss y 10
                    // (shirukenY 40), it sits at local y 20 once the boss reaches 20.
                    shiruken.setPosition(shiruken.getX() - Settings.SHARK_CANNONBALL_SPEED * delta, shirukenY - y);
                    if (shiruken.getX() < -Game.getScreenWidth()) {
                        shirukenAlive = false;
                        removeChild(shiruken);
                    }
                    // Converts to world coordinates to compare with the frog. frogAttacked is
                    // called on every frame the bomb overlaps an unattacking frog.
                    if (Math.abs(shiruken.getX() + x - frog.x) < 50) {

                        if (Math.abs(shiruken.getY() + y - frog.y) < 70) {
                            if (frog.isAttacking()) {
                                // The scale centre is set to the middle, so this mirrors the
                                // sprite in place for the return trip.
                                shiruken.setScaleX(-1);
                                shirukenLeft = false;
                            } else {
                                frog.frogAttacked();
                            }
                        }
                    }
                } else {
                    shiruken.setPosition(shiruken.getX() + Settings.SHARK_CANNONBALL_SPEED * delta, shirukenY - y);
                    // A returned bomb reaching the boss's local origin counts as a hit. Four
                    // returns take health from 4 to 0.
                    if (shiruken.getX() > 0) {
                        shirukenAlive = false;
                        removeChild(shiruken);

                        health--;
                        hitCode();
                    }
                }
            }
        }

        if (currentAnimation == hit) {
            if (hit.getCurrentFrame() >= hit.getNumFrames() - 1) {
                removeChild(currentAnimation);
                currentAnimation = hover;
                addChild(currentAnimation);
            }
        }
        if (currentAnimation == attack) {
            // Launched once per attack, from frame 5 on. The scale is reset to undo an earlier
            // reflection.
            if (!spawnedShiruken && attack.getCurrentFrame() >= 5) {
                spawnedShiruken = true;
                shirukenAlive = true;
                shiruken.setScaleX(1);
                // The local y of 50 lasts only until the next update replaces it with shirukenY -
                // y, which is 30 while the boss holds still.
                shiruken.setPosition(-90, 50);
                addChild(shiruken);
                soundPlayer.playSound(SoundIndex.bomb);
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
        // Health is decremented by the caller, not here.
        if (health <= 0) {
            Settings.killedShark = true;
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
        hover = new Animator("data/animations/bosses/sharkhover.xml", Assets.bosses1);
        hover.setFrameRate(6);
        currentAnimation = hover;
        addChild(hover);

        hit = new Animator("data/animations/bosses/sharkhit.xml", Assets.bosses1);
        hit.setFrameRate(6);
        hit.setLooping(false);

        attack = new Animator("data/animations/bosses/sharkattack.xml", Assets.bosses1);
        attack.setFrameRate(6);
        attack.setLooping(false);

        die = new Animator("data/animations/bosses/sharkdie.xml", Assets.bosses1);
        die.setFrameRate(6);
        die.setLooping(false);

        shiruken = new AVSprite(Assets.bosses1.getTextureRegion("bomb"));
        shiruken.setScaleCenter(shiruken.getWidth() / 2f, shiruken.getHeight() / 2f);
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
        // No pickups are offered during this fight.
        Pickup.Type[] picks = {};
        return picks;
    }
}

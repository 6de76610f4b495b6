/*
 * A hovering shark boss that keeps ahead of the frog and bobs like the medieval boss, but fights
 * with a single cannonball. On a random 3 to 5 s timer, and only when no bomb is in flight, it
 * plays its attack animation. At frame 5 that animation launches the bomb leftward toward the
 * frog. If the frog is attacking when the bomb reaches it, the bomb flies back, and a returning
 * bomb that reaches the boss costs one health; otherwise the bomb hurts the frog. At zero health
 * the kill is recorded in Settings, and the die animation marks the fight finished.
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

public class ShipWreckBoss extends Boss {
    private Animator hover, hit, attack, die;
    private Animator currentAnimation;
    private boolean goingUp = true;
    private ArrayList<Platform> platforms;
    private Frog frog;
    private float toNextAttack;
    private int health;
    /**
     * spawnedBomb stops a single attack from launching twice. bombAlive blocks new attacks while a
     * bomb flies. bombLeft is the bomb's direction, true toward the frog.
     */
    private boolean spawnedBomb = false;
    private boolean bombAlive = false;
    private boolean bombLeft = true;
    private SoundPlayer soundPlayer;
    private AVSprite bomb;
    /**
     * World height the bomb flies at, fixed at launch to the boss's y plus 30.
     */
    private float bombY = 0;

    public ShipWreckBoss(ArrayList<Platform> platforms, Frog frog, SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;

        this.platforms = platforms;
        this.frog = frog;
        health = Settings.SHARK_HEALTH;
        setUpArt();
        // The first attack comes 3 to 5 seconds after spawn.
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
            // Requiring no live bomb keeps at most one bomb in flight; the timer still counts down
            // meanwhile.
            if (toNextAttack < 0 && currentAnimation == hover && !bombAlive) {
                removeChild(currentAnimation);
                currentAnimation = attack;
                attack.gotoAndPlay(1);
                addChild(currentAnimation);
                toNextAttack = (float) (Math.random() * 2 + 3);
                spawnedBomb = false;
                bombLeft = true;

            }
            if (bombAlive) {
                if (bombLeft) {
                    // The bomb is a child of the boss, so its position is local. Using bombY -
                    // y keeps its world height fixed while the boss bobs. Launched at boss y 10
                    // (bombY 40), it sits at local y 20 once the boss reaches 20.
                    bomb.setPosition(bomb.getX() - Settings.SHARK_CANNONBALL_SPEED * delta, bombY - y);
                    // The boss's x moves with the frog, so local x is the bomb's offset from the
                    // boss. Once the bomb is more than one screen width behind the boss, it is
                    // removed.
                    if (bomb.getX() < -Game.getScreenWidth()) {
                        bombAlive = false;
                        removeChild(bomb);
                    }
                    // Adding the boss position gives world coordinates, and world y works out to
                    // bombY. With an 800-wide screen the boss is 550 ahead of the frog, so the
                    // bomb overlaps the frog while its local x is between -600 and -500.
                    if (Math.abs(bomb.getX() + x - frog.x) < 50) {

                        if (Math.abs(bomb.getY() + y - frog.y) < 70) {
                            // If the frog is attacking, the bomb is mirrored and turns back;
                            // otherwise frogAttacked runs on each update while the bomb overlaps
                            // the frog.
                            if (frog.isAttacking()) {
                                bomb.setScaleX(-1);
                                bombLeft = false;
                            } else {
                                frog.frogAttacked();
                            }
                        }
                    }
                } else {
                    bomb.setPosition(bomb.getX() + Settings.SHARK_CANNONBALL_SPEED * delta, bombY - y);
                    // Local x above 0 means the bomb has come back past the boss's origin. It is
                    // removed, and health drops by one before hitCode picks hit or die.
                    if (bomb.getX() > 0) {
                        bombAlive = false;
                        removeChild(bomb);

                        health--;
                        hitCode();
                    }
                }
            }
        }

        // Only hit returns to hover here; die stays, so getFinished stays true.
        if (currentAnimation == hit) {
            if (hit.getCurrentFrame() >= hit.getNumFrames() - 1) {
                removeChild(currentAnimation);
                currentAnimation = hover;
                addChild(currentAnimation);
            }
        }
        if (currentAnimation == attack) {
            // The bomb launches once per attack, at frame 5 or later. This runs even while the
            // frog is dead, since the block sits outside the frog check, but the bomb only moves
            // when the frog is alive.
            if (!spawnedBomb && attack.getCurrentFrame() >= 5) {
                spawnedBomb = true;
                bombAlive = true;
                // Undoes the mirror left by a previously reflected bomb.
                bomb.setScaleX(1);
                // The local y of 50 lasts only until the next update replaces it with bombY -
                // y, which is 30 while the boss holds still.
                bomb.setPosition(-90, 50);
                addChild(bomb);
                soundPlayer.playSound(SoundIndex.bomb);
                bombY = y + 30;
            }
            if (attack.getCurrentFrame() >= attack.getNumFrames() - 1) {
                removeChild(currentAnimation);
                currentAnimation = hover;
                addChild(currentAnimation);
            }

        }
    }

    /**
     * The caller has already lowered health. This only chooses the animation, and it sets the
     * global killedShark flag at zero or below.
     */
    private void hitCode() {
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

        bomb = new AVSprite(Assets.bosses1.getTextureRegion("bomb"));
        // Scaling about the centre makes the setScaleX(-1) flip mirror the bomb in place.
        bomb.setScaleCenter(bomb.getWidth() / 2f, bomb.getHeight() / 2f);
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
        // Empty: no pickups are offered during this fight.
        Pickup.Type[] picks = {};
        return picks;
    }
}

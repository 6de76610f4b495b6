/*
 * Moves one ghost of the catacomb boss through a cycle of states held in boolean flags. It drifts
 * in from the left while spawned, swings in front of the wall while hovering, races off the right
 * edge while goingRight, and sweeps left across the frog while attacking. The boss calls update
 * each frame with the wall position, and calls triggerGoingToRight to start a run. kill and hit
 * swap in the die or hit animation, and update swaps hover back once those reach their last frame.
 * Coordinates are local to the parent boss; getTargetX and getTargetY add the parent's position
 * back for collision checks.
 */
package com.sytera.frogrun.entities.bosses;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Frog;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.animation.Animator;
import com.sytera.libgdxparts.Game;

public class Ghost extends Entity {

    private Animator hover;
    private Animator die;
    private Animator hit;
    private boolean goingRight;
    private boolean attacking;
    private boolean finished;
    private boolean spawned;
    private boolean hovering;
    private boolean dying;
    private boolean hasSpawned;
    private float sinmove;
    /**
     * Phase rate of the hover swing, random for each ghost.
     */
    private float xSpeed;
    private double sinTime;
    /**
     * Lets one attack run hurt the frog at most once; triggerGoingToRight sets it again.
     */
    private boolean canHurt;
    private Frog frog;

    private boolean hitted;
    private double yTime;
    private float ySpeed;

    public Ghost(Frog frog) {
        goingRight = false;
        attacking = false;
        finished = false;
        spawned = false;
        hovering = false;
        dying = false;
        hasSpawned = false;

        sinmove = 0;
        xSpeed = 1;
        sinTime = 0;
        canHurt = true;
        hitted = false;

        setUpArt();
        // The first pass starts at the same spot a dead ghost respawns at.
        x = -Game.getScreenWidth() / 3 + 50;
        y = (float) ((Math.random() * Game.getScreenHeight() * 0.7) - (Game.getScreenHeight() * 0.35));
        // Random in -0.4 to 1.1, so some ghosts swing backwards or barely move.
        xSpeed = (float) (Math.random() * 1.5) - 0.4f;

        this.frog = frog;
        // A random phase keeps the ghosts from bobbing in step.
        yTime = Math.random() * 10;
        sinmove = (float) (Math.sin(sinTime) * 30.0) - 30;
        // Vertical bob rate, random in 0.85 to 1.15.
        ySpeed = (float) (Math.random() * 0.3 + 0.85);

    }

    private void setUpArt() {
        hover = new Animator("data/animations/bosses/ghosthover.xml", Assets.catacombs);
        hover.scaleX = -1;
        hover.setFrameRate(10);
        addChild(hover);
        die = new Animator("data/animations/bosses/ghostdie.xml", Assets.catacombs);
        die.setFrameRate(10);
        die.scaleX = -1;
        hit = new Animator("data/animations/bosses/ghosthit.xml", Assets.catacombs);
        hit.setFrameRate(10);
        hit.setLooping(false);
        hit.scaleX = -1;

        hover.setPosition(30, 10);
        die.setPosition(30, 10);
        hit.setPosition(30, 10);

        // Marks the ghost as spawned, so a new ghost begins in its drift toward the wall.
        spawned = true;
    }

    public void hit() {
        // Only an idle ghost reacts; one on a run or dying ignores hits.
        if (!attacking && !goingRight && !dying) {
            removeChild(hover);
            addChild(hit);
            hit.gotoAndPlay(0);
            hitted = true;
        }
    }

    public boolean getFinished() {
        return finished;
    }

    public boolean canAttack() {
        return !attacking && !finished && hovering;
    }

    public void update(float deltaTime, float wallX) {

        // hit does not loop, so hover returns only once its last frame is reached.
        if (hitted && hit.getCurrentFrame() == hit.getNumFrames() - 1) {
            hitted = false;
            removeChild(hit);
            addChild(hover);
        }

        if (!finished && !dying && !attacking) {
            yTime += ySpeed * deltaTime;
            // sin(2t)cos(t) stays within -1..1, so the ghost bobs in an uneven wave within 0.4
            // screen heights of the boss's center line.
            y = (float) ((Math.sin(2 * yTime) * Math.cos(yTime)) * Game.getScreenHeight() * 0.4f);
        }

        // After the death animation the ghost respawns at the left and drifts in again, so the
        // pool never shrinks.
        if (dying && die.getCurrentFrame() == die.getNumFrames() - 1) {
            dying = false;
            x = -Game.getScreenWidth() / 3 + 50;
            removeChild(die);
            addChild(hover);
            hover.scaleX = -1;
            die.scaleX = -1;
            spawned = true;

        }

        if (spawned) {
            x += Settings.GHOST_SPEED * deltaTime;
            // The ghost switches to hovering 30 px before the wall, and resetting sinTime starts
            // the swing at phase 0.
            if (x > wallX - 30) {
                sinTime = 0;
                hovering = true;
                spawned = false;
            }

        } else if (hovering) {

            sinTime += xSpeed * deltaTime;
            // sin*30-30 ranges from -60 to 0, so a hovering ghost stays at most 60 px left of the
            // wall and never passes it.
            sinmove = (float) (Math.sin(sinTime) * 30.0) - 30;

            x = sinmove + wallX;

        } else if (goingRight) {
            x += Settings.GHOST_ATTACK_SPEED * deltaTime;
            if (x > Game.getScreenWidth()) {
                goingRight = false;
                attacking = true;
                // Flips the sprites to face left for the return run.
                die.scaleX = 1;
                hover.scaleX = 1;
                // Picks the run height in the middle 40% of the screen: with height 480 it lies
                // between -96 and 96.
                y = (float) ((-Game.getScreenHeight() / 2) + (Math.random() * Game.getScreenHeight() * 0.4f) + (Game.getScreenHeight() * 0.3f));
            }
        } else if (attacking) {
            x -= Settings.GHOST_ATTACK_SPEED * deltaTime;
            // Once past -w/3, where w is the screen width, the ghost goes back to its spawned
            // drift toward the wall.
            if (x < -Game.getScreenWidth() / 3) {
                attacking = false;
                spawned = true;
                hover.scaleX = -1;
                die.scaleX = -1;
            }

            if (canHurt) {
                // The hit box reaches 40 px to either side and 50 px above and below the target
                // point. An attacking frog kills the ghost instead of being hurt.
                if (Math.abs(getTargetX() - frog.x) < 40) {
                    if (Math.abs(getTargetY() - frog.y) < 50) {
                        if (frog.isAttacking()) {
                            kill();
                        } else {
                            canHurt = false;
                            frog.frogAttacked();
                        }
                    }
                }
            }
        }

    }

    public void kill() {
        if (!dying) {
            // Only a ghost on its leftward attack can die; kill calls in other states are ignored.
            if (attacking) {
                dying = true;
                die.gotoAndPlay(0);
                removeChild(hover);
                addChild(die);
                goingRight = false;
                attacking = false;
                finished = false;
                spawned = false;
                hovering = false;
            }
        }
    }

    public void triggerGoingToRight() {
        canHurt = true;
        hovering = false;
        goingRight = true;
    }

    public boolean isSpawned() {
        return hasSpawned;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public float getTargetX() {
        // Needs a parent. The point sits 20 px right of and 15 px below the ghost's origin, in the
        // parent's frame.
        return x + parent.getX() + 20;
    }

    public float getTargetY() {
        return y + parent.getY() - 15;
    }

}

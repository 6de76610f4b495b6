/*
 * A chasing boss that closes in on the frog from behind. Each update it shrinks a gap at a fixed
 * speed and places itself that far behind the frog. Once the gap passes zero it switches to a
 * falling attack, which kills the frog when the boss drops below the frog's height. Banana hits
 * play a hit animation that widens the gap again when it ends. The fight ends once the frog, still
 * alive, has run a set distance past where the boss appeared.
 */
package com.sytera.frogrun.entities.bosses;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.gdxutils.animation.Animator;
import com.sytera.libgdxparts.Game;

public class JungleBoss extends Boss {

    private Animator swinging, currentAnimation, hit, attack;
    private Frog frog;
    /**
     * Gap in world x between the frog and the boss behind it; it starts at 150 and goes negative
     * when the boss catches up.
     */
    private float offset;
    private boolean attacking;
    private float ySpeed;
    private int startDistance;
    private boolean finished;

    public JungleBoss(Frog frog) {
        this.frog = frog;
        frog.setJungleBoss(this);
        setUpArt();
        offset = 150;
        y = Game.getScreenHeight() / 3;
        // Distance the frog had covered when the boss spawned; getFinished measures from this
        // baseline.
        startDistance = frog.getDistance();
    }

    @Override
    public void update(float delta) {
        if (!finished) {
            offset -= Settings.JUNGLE_MAN_SPEED * delta;
            if (!frog.getDead() && !frog.getFalling()) {
                x = frog.x - offset;
            } else {
                x += frog.getSpeed() * delta;
            }


            // The pushback is added only once, because the swap back to swinging stops this test
            // from matching on later updates.
            if (currentAnimation == hit && hit.getCurrentFrame() == hit.getNumFrames() - 1) {
                offset += Settings.JUNGLE_MAN_PUSHBACK;
                removeChild(currentAnimation);
                currentAnimation = swinging;
                addChild(currentAnimation);
            }

            // The attack starts only from swinging, so a hit in progress delays it. If the
            // pushback lifts the gap above zero first, no attack starts.
            if (!attacking && offset < 0 && currentAnimation == swinging) {
                attacking = true;
                removeChild(currentAnimation);
                currentAnimation = attack;
                attack.gotoAndPlay(0);
                addChild(currentAnimation);
            } else if (attacking) {
                // Simple gravity: after 0.5 s of attacking, ySpeed is -900, and y falls faster on
                // each update.
                ySpeed -= 1800 * delta;
                y += ySpeed * delta;
                if (y < frog.y) {
                    if (!frog.getDead()) {
                        frog.bossKill();
                    }
                }
            }
        }
    }

    public void hitWithBanana() {
        // Ignored once the attack has begun, so the attack cannot be interrupted.
        if (!attacking) {
            removeChild(currentAnimation);
            currentAnimation = hit;
            hit.gotoAndPlay(0);
            addChild(hit);
        }
    }

    @Override
    public boolean getFinished() {

        // Recomputed from distance on each call; a dead frog never finishes the fight.
        return frog.getDistance() - startDistance > Settings.JUNGLE_ESCAPE_DISTANCE && !frog.getDead();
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
        Pickup.Type[] ban = {Pickup.Type.BANANA};
        return ban;
    }

    private void setUpArt() {
        swinging = new Animator("data/animations/bosses/jungleswing.xml", Assets.bosses1);
        swinging.setFrameRate(8);
        addChild(swinging);
        currentAnimation = swinging;

        hit = new Animator("data/animations/bosses/junglehit.xml", Assets.bosses1);
        hit.setFrameRate(8);
        hit.setLooping(false);

        attack = new Animator("data/animations/bosses/jungleattack.xml", Assets.bosses1);
        attack.setFrameRate(3);
        attack.setLooping(false);
    }
}

/*
 * Runs a ghost boss stage. A fixed pool of ghosts hovers near a wall behind the frog and is sent
 * out on attack runs at intervals, and the stage ends once the frog has covered a set distance
 * while alive. The constructor hands the ghost list to the frog. update keeps this entity level
 * with the frog, so the ghosts' coordinates stay relative to it.
 */
package com.sytera.frogrun.entities.bosses;

import com.sytera.frogrun.Settings;
import com.sytera.frogrun.SoundIndex;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.sound.SoundPlayer;

import java.util.ArrayList;

public class CatacombBoss extends Boss {

    private Frog frog;
    /**
     * Frog distance at construction, which getFinished measures from.
     */
    private int startDistance;
    private ArrayList<Ghost> ghosts;
    private float toNextAttack;
    private SoundPlayer soundPlayer;

    /**
     * Wall position in this entity's local coordinates; getWallX adds x to give a world position.
     */
    private float wallX;

    public CatacombBoss(final Frog frog, SoundPlayer soundPlayer) {
        this.frog = frog;
        ghosts = new ArrayList<Ghost>(0);

        for (int i = 0; i < Settings.MAX_GHOSTS; i++) {
            ghosts.add(new Ghost(frog));
            addChild(ghosts.get(i));
        }

        // The first attack comes 5 to 7 s after the start; later gaps are 2 to 4 s.
        toNextAttack = (float) (Math.random() * 2 + 2) + 3;

        wallX = frog.x - 100;

        frog.setGhosts(ghosts, this);

        startDistance = frog.getDistance();
        this.soundPlayer = soundPlayer;
    }

    public boolean getFinished() {
        return (frog.getDistance() - startDistance > Settings.GHOST_ESCAPE_DISTANCE) && (!frog.getDead());
    }

    public void update(float deltaTime) {

        if (wallX > 0) {
            frog.kill();
        }

        // While the frog is dead or falling, the boss stops snapping to it and keeps drifting at
        // the frog's speed.
        if (!frog.getDead() && !frog.getFalling()) {
            x = frog.x;
        } else {
            x += frog.getSpeed() * deltaTime;
        }


        for (int i = 0; i < ghosts.size(); i++) {
            ghosts.get(i).update(deltaTime, wallX);
        }

        toNextAttack -= deltaTime;
        if (toNextAttack < 0) {
            // ceil(random*3) gives 1 to 3, so 3 to 5 ghosts are requested; fewer go if fewer are
            // hovering.
            int toSendOut = (int) Math.ceil(Math.random() * 3) + 2;

            for (int i = 0; i < ghosts.size() && toSendOut > 0; i++) {
                if (ghosts.get(i).canAttack()) {
                    toSendOut--;
                    ghosts.get(i).triggerGoingToRight();
                    // The timer resets only when at least one ghost went out. Otherwise it stays
                    // negative and the launch is retried next frame.
                    toNextAttack = (float) (Math.random() * 2 + 2);
                }
            }
            // The ghosts wail only with an attack, not on each silent retry.
            if (toNextAttack >= 0)
                soundPlayer.playSound(SoundIndex.ghosts);
        }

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

    public float getWallX() {
        return wallX + x;
    }

}

/*
 * Defines what a boss encounter provides: a per-frame update, an end condition, whether ordinary
 * enemies and obstacles may spawn meanwhile, and which pickups are allowed.
 */
package com.sytera.frogrun.entities.bosses;

import com.sytera.frogrun.entities.Pickup;
import com.sytera.gdxutils.Entity;

public abstract class Boss extends Entity {

    public abstract boolean getFinished();

    public abstract void update(float deltaTime);

    public abstract boolean canSpawnEnemies();

    public abstract boolean canSpawnObstacles();

    public abstract Pickup.Type[] getAvailablePickups();

}

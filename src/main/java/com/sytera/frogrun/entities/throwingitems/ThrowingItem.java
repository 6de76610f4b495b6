/*
 * Base for thrown items: it stores the start position, speed, target enemy list and Settings, and
 * its update moves the item right by speed times deltaTime. An item not yet destroyed then kills
 * each living enemy within 100 horizontally and 80 vertically, crediting the frog per kill and
 * tagging it with type, which subclasses set. Items destroyed on impact are hidden and stop
 * hitting in later frames, and getFinished reports that flag.
 */
package com.sytera.frogrun.entities.throwingitems;

import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.gdxutils.Entity;

import java.util.ArrayList;

public abstract class ThrowingItem extends Entity {

	protected float speed = 3000;
	protected boolean destroyed = false;
	protected ArrayList<Enemy> enemies;
	protected Settings settings;
	protected boolean destroyedOnImpact;

	protected Pickup.Type type;

	public ThrowingItem(int startX, int startY, ArrayList<Enemy> enemies,
			boolean destroyedOnImpact, Settings settings) {

		this.enemies = enemies;
		this.settings = settings;
		

		x = startX;
		y = startY;

		this.destroyedOnImpact = destroyedOnImpact;

	}

	public void update(float deltaTime, Frog frog) {

		// The move still happens after destruction; only the hit test is skipped.
		x += speed * deltaTime;

		if (destroyed)
			return;

		for (int i = 0; i < enemies.size(); i++) {
			if (enemies.get(i).getDead() == false
					&& Math.abs(x - enemies.get(i).x) < 100
					&& Math.abs(y - enemies.get(i).y) < 80) {
				enemies.get(i).kill(settings, type);
				frog.incKills(Settings.TIMER_ENEMY_KILL_TIME);
				if (destroyedOnImpact) {
					destroyed = true;
					visible = false;
				}
			}
		}

	}

	public boolean getFinished() {
		return destroyed;
	}
}

/*
 * Fires a ki bolt that locks on at creation to the nearest living enemy ahead of the thrower and
 * homes on it every frame, killing it when the next step would reach it. Without a locked enemy it
 * flies straight through ThrowingItem.update. There it hits whatever is in range and, because it
 * is not destroyed on impact, keeps flying.
 */
package com.sytera.frogrun.entities.throwingitems;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.math.Line;
import com.sytera.math.Point;
import com.sytera.texture.AVTextureRegion;

import java.util.ArrayList;

public class Ki extends ThrowingItem {

	private AVSpriteAnimation art;
	private Enemy enemy;

	public Ki(int startX, int startY, ArrayList<Enemy> enemies,
			Settings settings) {

		super(startX, startY, enemies, false, settings);

		setUpArt();
		speed = Settings.KI_BOLT_SPEED;
		type = Pickup.Type.KI;

		int nextEnemy = -1;

		// Start bound for the nearest search, e.g. with startX 100 and living enemies at x 50, 400
		// and 250, the enemy at 250 is chosen.
		float nearestX = 1E09F;

		for (int i = 0; i < enemies.size(); i++) {
			if (enemies.get(i).x > startX && enemies.get(i).x < nearestX
					&& !enemies.get(i).getDead()) {
				nextEnemy = i;
				nearestX = enemies.get(i).x;
			}

		}

		if (nextEnemy != -1)
			enemy = enemies.get(nextEnemy);

	}

	@Override
	public void update(float deltaTime, Frog frog) {

		// With no target, or once something else has killed it, it falls back to straight flight
		// and the base hit test.
		if (enemy == null || enemy.getDead())
			super.update(deltaTime, frog);
		else {

			// Aims at a point offset by 30 on both axes from the enemy's position.
			float targetX = enemy.x + 30;
			float targetY = enemy.y + 30;

			Line l = new Line(new Point(x, y), new Point(targetX, targetY));

			float distance = speed * deltaTime;

			// A step longer than the remaining distance counts as arriving, e.g. a step of 50 with
			// 40 left kills the enemy, credits the frog and hides the bolt.
			if (distance > l.getLength()) {

				enemy.kill(settings, Pickup.Type.KI);
				frog.incKills(Settings.TIMER_ENEMY_KILL_TIME);
				destroyed = true;
				visible = false;
			} else {

				Point nextPoint = l.getLineProgressPoint(distance);
				x = (float) nextPoint.x;
				y = (float) nextPoint.y;
			}
		}

	}

	private void setUpArt() {

		AVTextureRegion[] ki = new AVTextureRegion[4];

		ki[0] = Assets.frog.getTextureRegion("kiblast1");
		ki[1] = Assets.frog.getTextureRegion("kiblast2");
		ki[2] = Assets.frog.getTextureRegion("kiblast3");
		ki[3] = Assets.frog.getTextureRegion("kiblast4");

		art = new AVSpriteAnimation(ki, true);

		art.setPosition(-art.getWidth() / 2, -art.getHeight() / 2);

		addChild(art);

	}
}

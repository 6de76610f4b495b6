/*
 * Fires a ki bolt in a CatacombBoss fight. If a ghost is attacking, the bolt homes on that ghost;
 * if none is, it flies left until it passes the group's wall x, then hides. It passes a null enemy
 * list to ThrowingItem and overrides update without calling the base one, so the base hit test
 * never runs.
 */
package com.sytera.frogrun.entities.throwingitems;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.bosses.CatacombBoss;
import com.sytera.frogrun.entities.bosses.Ghost;
import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.math.Line;
import com.sytera.math.Point;
import com.sytera.texture.AVTextureRegion;

import java.util.ArrayList;

public class GhostKi extends ThrowingItem {

	private AVSpriteAnimation art;
	private Ghost target;
	private CatacombBoss group;

	public GhostKi(int startX, int startY, ArrayList<Ghost> ghosts,
			CatacombBoss group, Settings settings) {

		super(startX, startY, null, false, settings);
		this.group = group;

		setUpArt();
		speed = Settings.KI_BOLT_SPEED;

		for (int i = 0; i < ghosts.size(); i++) {
			if (ghosts.get(i).isAttacking()) {
				target = ghosts.get(i);
				// Setting i past the end stops the search at the first attacking ghost.
				i = ghosts.size();
			}
		}

	}

	@Override
	public void update(float deltaTime, Frog frog) {

		if (target == null) {
			x += -speed * deltaTime;
			if (x < group.getWallX()) {
				destroyed = true;
				visible = false;
			}
		} else {

			float targetX = target.getTargetX();
			float targetY = target.getTargetY();

			Line l = new Line(new Point(x, y), new Point(targetX, targetY));

			float distance = speed * deltaTime;

			// A hit is when this frame's step would overshoot the ghost's target point, e.g. a
			// step of 50 with 40 left; otherwise the bolt moves exactly one step along the line
			// toward that point.
			if (distance > l.getLength()) {

				target.kill();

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

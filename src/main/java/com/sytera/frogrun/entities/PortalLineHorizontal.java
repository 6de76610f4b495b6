/*
 * Streak rotated 90 degrees that starts anywhere on screen and moves right at 200 to 700 units per
 * second. Once x passes the screen width plus scaleY*50, it restarts scaleY*50 left of zero at a
 * new random height. It has no wrap for leftward motion.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;

public class PortalLineHorizontal extends Entity {

	private double speed;

	public PortalLineHorizontal() {
		super();

		rotation = 90;
		x = (float) (Math.random() * Game.getScreenWidth());
		y = (float) (Math.random() * Game.getScreenHeight());

		scaleX = 0.5f;
		scaleY = (float) ((Math.random() * 2) + 0.5f);

		addChild(new AVSprite(Assets.frog.getTextureRegion("line")));

		speed = 200 + (Math.random() * 500);
	}

	public void update(float deltaTime) {
		x += speed * deltaTime;

		if (x > Game.getScreenWidth() + (scaleY * 50)) {
			y = (float) (Math.random() * Game.getScreenHeight());
			x= -(scaleY*50);
		}

	}
}

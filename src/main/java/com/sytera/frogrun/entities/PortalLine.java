/*
 * Streak that rises from BASE at 200 to 700 units per second. When its top, scaleY*50 above y,
 * passes 50, it restarts at BASE with a new x in -50..50. Going below BASE under negative
 * deltaTime wraps it to the top.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class PortalLine extends Entity {

	private static final float BASE = -400;

	private double speed;

	public PortalLine() {
		super();
		x = (float) ((Math.random() * 100) - 50);
		y = (float) (Math.random() * BASE);

		scaleX = 0.5f;
		scaleY = (float) ((Math.random() * 4) + 0.5f);

		addChild(new AVSprite(Assets.frog.getTextureRegion("line")));

		speed = 200 + (Math.random() * 500);
	}

	public void update(float deltaTime) {
		y += speed * deltaTime;

		if (y + (scaleY * 50) > 50) {
			x = (float) ((Math.random() * 100) - 50);
			y = BASE;
		}

		if (y < BASE) {
			x = (float) ((Math.random() * 100) - 50);
			y = 50 - (scaleY * 50);
		}

	}
}

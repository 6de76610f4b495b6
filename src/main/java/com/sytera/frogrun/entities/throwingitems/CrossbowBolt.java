/*
 * Creates a bolt that relies wholly on ThrowingItem.update: it flies right at 3000 per second,
 * kills every living enemy it passes within range, and keeps going because it is not destroyed on
 * impact. Kills are tagged CROSSBOW, and its two-frame animation runs at frame rate 5.
 */
package com.sytera.frogrun.entities.throwingitems;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.gdxutils.animation.AVSpriteAnimation;
import com.sytera.texture.AVTextureRegion;

import java.util.ArrayList;

public class CrossbowBolt extends ThrowingItem {

	private AVSpriteAnimation art;

	public CrossbowBolt(int startX, int startY, ArrayList<Enemy> enemies,
			Settings settings) {

		super(startX, startY, enemies, false, settings);

		setUpArt();
		speed = 3000;
		type = Pickup.Type.CROSSBOW;
	}

	private void setUpArt() {

		AVTextureRegion[] textures = new AVTextureRegion[2];

		textures[0] = Assets.frog.getTextureRegion("bolt1");
		textures[1] = Assets.frog.getTextureRegion("bolt2");

		art = new AVSpriteAnimation(textures, true);
		art.setFrameRate(5);

		art.setPosition(-80, 20);

		addChild(art);

	}
}

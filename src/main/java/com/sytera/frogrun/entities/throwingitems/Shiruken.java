/*
 * Throws a star that moves right at 3000 per second through ThrowingItem.update. It is destroyed
 * and hidden after a frame in which it kills, and its kills are tagged SHIRUKEN.
 */
package com.sytera.frogrun.entities.throwingitems;

import com.sytera.frogrun.Assets;
import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Enemy;
import com.sytera.frogrun.entities.Frog;
import com.sytera.frogrun.entities.Pickup;
import com.sytera.gdxutils.AVSprite;

import java.util.ArrayList;

public class Shiruken extends ThrowingItem {

	private AVSprite art;

	
	public Shiruken(int startX, int startY, ArrayList<Enemy> enemies,
			Settings settings) {
	
		super(startX, startY, enemies, true, settings);
		
		setUpArt();
		speed = 3000;
		type = Pickup.Type.SHIRUKEN;
	}
	
	@Override
	public void update(float deltaTime, Frog frog){
		super.update(deltaTime, frog);
		
		// After the base move, the art turns 90 degrees per second, a quarter turn, around the
		// image centre that setUpArt sets.
		art.setRotation(art.getRotation() + 90 * deltaTime);
		
	}


	private void setUpArt(){

		art = new AVSprite(Assets.frog.getTextureRegion("shiruken"));
		art.setPosition(-art.getWidth() / 2, -art.getHeight() / 2);
		art.setRotationCenter(art.getWidth() / 2, art.getHeight() / 2);
		addChild(art);

	}
}

/*
 * Three smoke sprites spin about their centres at 360 degrees per second in alternating directions
 * and fade out over one second. update returns false once the accumulated time passes 1, and reset
 * rewinds that clock so the same object can run again.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class Smoke extends Entity {
	private float time;
	private AVSprite s1 = new AVSprite(Assets.frog.getTextureRegion("smoke3"));
	private AVSprite s2;
	private AVSprite s3;
	
	public Smoke(){
		super();
		s1.setPosition(15, 25);
		
		s2 = new AVSprite(Assets.frog.getTextureRegion("smoke3"));
		s2.setPosition(0, -5);
		
		s3 = new AVSprite(Assets.frog.getTextureRegion("smoke3"));
		s3.setPosition(-15, 15);
		
		addChild(s1);
		addChild(s2);
		addChild(s3);
		
		// Each rotation centre is set to the sprite's own middle, so each puff spins in place.
		s1.setRotationCenter(s1.getWidth()/2, s1.getHeight()/2);
		s2.setRotationCenter(s2.getWidth()/2, s2.getHeight()/2);
		s3.setRotationCenter(s3.getWidth()/2, s3.getHeight()/2);
	}
	
	/**
	 * @param deltaTime seconds since the last update
	 * @return Returns false if the smoke has expired (ie 1 second)
	 */
	public boolean update(float deltaTime){
		s1.setRotation(s1.getRotation() - (deltaTime*360f));
		s2.setRotation(s2.getRotation() + (deltaTime*360f));
		s3.setRotation(s3.getRotation() - (deltaTime*360f));
		
		// Alpha is set from the time before it advances, so the first update after construction or
		// reset leaves the sprites fully opaque.
		s1.setAlpha(1f-time);
		s2.setAlpha(1f-time);
		s3.setAlpha(1f-time);
		
		time += deltaTime;
		
		return time>1 ? false : true;
	}

	public void reset() {
		time = 0;
	}
	
	
	
}

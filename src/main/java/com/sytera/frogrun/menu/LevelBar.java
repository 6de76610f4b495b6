/*
 * Shows one of six bar images, bar0 to bar5, for a level by making only that image visible.
 * setLevel caps levels above 5 at 5, while the constructor takes the level as given, so it must be
 * 0 to 5. The reported width is that of the first image.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class LevelBar extends Entity {
	private AVSprite[] art = new AVSprite[6];
	public LevelBar(int level) {
		
		art[0] = new AVSprite(Assets.shop.getTextureRegion("bar0"));
		art[1] = new AVSprite(Assets.shop.getTextureRegion("bar1"));
		art[2] = new AVSprite(Assets.shop.getTextureRegion("bar2"));
		art[3] = new AVSprite(Assets.shop.getTextureRegion("bar3"));
		art[4] = new AVSprite(Assets.shop.getTextureRegion("bar4"));
		art[5] = new AVSprite(Assets.shop.getTextureRegion("bar5"));
		for (int i = 0; i < art.length; i++) {
			addChild(art[i]);
			art[i].visible = false;
		}
		art[level].visible = true;
		
	}
	
	/**
	 * Every image is hidden first so exactly one stays visible; negative levels are not clamped
	 * and must not be passed.
	 */
	public void setLevel(int level) {
		
		if (level >= art.length)
			level = art.length-1;
		for (int i = 0; i < art.length; i++) {
			
			art[i].visible = false;
		}
		art[level].visible = true;
		
	}
	
	public float getWidth() {
		return art[0].getWidth();
	}

}

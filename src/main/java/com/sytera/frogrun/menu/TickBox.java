/*
 * Draws a box centered horizontally with a tick sprite over it. The tick's visibility is the only
 * checked state: the constructor and setTicked set it, and getTicked reads it.
 */
package com.sytera.frogrun.menu;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class TickBox extends Entity{
	
	private AVSprite tick;
	
	public TickBox(boolean ticked){
		AVSprite box = new AVSprite(Assets.shop.getTextureRegion("box"));
		box.setPosition(-box.getWidth() / 2, 0);
		addChild(box);
		
		tick = new AVSprite(Assets.shop.getTextureRegion("tick"));
		tick.setPosition(7 + box.getX(), 17);
		addChild(tick);
		tick.visible = ticked;

	}
	
	public void setTicked(boolean ticked){
		tick.visible = ticked;
	}
	
	public boolean getTicked(){
		return tick.visible;
	}

}

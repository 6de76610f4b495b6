/*
 * Sprite button whose hit test accepts touches up to 16 units beyond its drawn edges on every
 * side.
 */
package com.sytera.frogrun.menu;

import com.sytera.gdxutils.AVSprite;
import com.sytera.texture.AVTextureRegion;

public class TitleButton extends AVSprite {


	public TitleButton(AVTextureRegion region) {
		super(region);

	}


	@Override
	public boolean contains(float tX, float tY){
		// The padded bounds are converted with getGlobalY and getGlobalX, so tX and tY must be
		// global coordinates.
		float top = getGlobalY(s.getY() + getHeight() + 16);
		float bottom = getGlobalY(s.getY() - 16);
		
		if(tY < bottom || tY> top){
			return false;
		}
		
		float left = getGlobalX(s.getX() - 16);
		float right = getGlobalX(s.getX() + getWidth() + 16);
		
		if(tX < left || tX > right){
			return false;
		}
		
		return true;
	}

	

}

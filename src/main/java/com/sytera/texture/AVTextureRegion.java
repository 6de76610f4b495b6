package com.sytera.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A named region of a TextureManager's texture. Regions are not trimmed, so the frame width is the
 * region width.
 */
public class AVTextureRegion extends TextureRegion {

    public AVTextureRegion(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }

    public int getFrameWidth() {
        return getRegionWidth();
    }
}

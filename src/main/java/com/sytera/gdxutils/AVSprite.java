/*
 * Entity whose own art is one libGDX Sprite fixed at the local origin; Entity.draw applies
 * position, rotation, scale and tint through the batch, and this class adds hit testing on the
 * sprite's rectangle.
 */
package com.sytera.gdxutils;

import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Entity that draws one texture region, its bottom-left corner at the local origin.
 */
public class AVSprite extends Entity {

    /**
     * Sits at the local origin; position, rotation and scale come from the Entity transform.
     */
    protected Sprite s;

    public AVSprite(AVTextureRegion region) {
        s = new Sprite(region);
        s.setPosition(0, 0);
    }

    @Override
    protected void drawSelf(SpriteBatch batch) {
        // Sprite.draw uses the sprite's own colour, so the batch colour, which already holds the
        // inherited tint, is copied in first.
        s.setColor(batch.getColor());
        s.draw(batch);
    }

    @Override
    public float getWidth() {
        return s.getWidth();
    }

    @Override
    public float getHeight() {
        return s.getHeight();
    }

    @Override
    public boolean contains(float tX, float tY) {
        // A hit when the point lands on the sprite rectangle or on any child.
        return hits(tX, tY) || super.contains(tX, tY);
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Rotation and scaling share one origin, so this and setScaleCenter overwrite each other.
     */
    public void setRotationCenter(float x, float y) {
        originX = x;
        originY = y;
    }

    public void setScaleCenter(float x, float y) {
        originX = x;
        originY = y;
    }
}

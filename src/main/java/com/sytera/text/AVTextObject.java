/*
 * Draws a string with an AVFont's BitmapFont as a scene entity. The text is measured into the
 * cached bounds each time it is set, so width and height come from those bounds and not from a
 * fresh measurement each frame.
 */
package com.sytera.text;

import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Entity that draws a line of text, its bottom-left corner at the local origin.
 */
public class AVTextObject extends Entity {

    protected final AVFont font;
    protected String text;
    protected final BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();

    public AVTextObject(AVFont font, String text) {
        this.font = font;
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        font.font.getBounds(text, bounds);
    }

    @Override
    protected void drawSelf(SpriteBatch batch) {
        font.font.setColor(batch.getColor());
        // BitmapFont draws downward from y, so starting at the text height puts the bottom of the
        // text at the local origin.
        font.font.draw(batch, text, 0, getHeight());
    }

    @Override
    public float getWidth() {
        return bounds.width;
    }

    @Override
    public float getHeight() {
        return bounds.height;
    }

    @Override
    public boolean contains(float tX, float tY) {
        return hits(tX, tY) || super.contains(tX, tY);
    }
}

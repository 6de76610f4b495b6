package com.sytera.text;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Text broken into lines no wider than the given width, which is also its width, so centring it
 * centres the text block; the height covers every line.
 */
public class AVWrappingTextObject extends AVTextObject {

    private final float wrapWidth;

    public AVWrappingTextObject(AVFont font, String text, float wrapWidth) {
        super(font, text);
        this.wrapWidth = wrapWidth;
        setText(text);
    }

    @Override
    public void setText(String text) {
        this.text = text;
        font.font.getWrappedBounds(text, wrapWidth, bounds);
    }

    @Override
    public float getWidth() {
        return wrapWidth;
    }

    @Override
    protected void drawSelf(SpriteBatch batch) {
        font.font.setColor(batch.getColor());
        font.font.drawWrapped(batch, text, 0, getHeight(), wrapWidth);
    }
}

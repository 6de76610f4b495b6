package com.sytera.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Bitmap font from a PNG and its descriptor in the AngelCode BMFont text format.
 */
public class AVFont {

    final BitmapFont font;

    /**
     * spacing is added to every glyph's advance, in pixels.
     */
    public AVFont(String png, String descriptor, int spacing) {
        font = new BitmapFont(Gdx.files.internal(descriptor), Gdx.files.internal(png), false);
        for (BitmapFont.Glyph[] page : font.getData().glyphs) {
            if (page == null)
                continue;
            for (BitmapFont.Glyph glyph : page) {
                if (glyph != null)
                    glyph.xadvance += spacing;
            }
        }
    }
}

package com.sytera.gdxutils.animation;

import com.sytera.texture.AVTextureRegion;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Animation described by a file that lists its frames as regions of a TextureManager, each with
 * an optional offset: {@code <animation><frame name="hit1" x="-32" y="0"/>...</animation>}.
 */
public class Animator extends AVSpriteAnimation {

    /**
     * While true no Animator advances (the game is paused).
     */
    public static boolean paused = false;

    public Animator(String xmlPath, TextureManager textures) {
        this(new XmlReader().parse(Gdx.files.internal(xmlPath).readString()).getChildrenByName("frame"), textures);
    }

    private Animator(Array<XmlReader.Element> frames, TextureManager textures) {
        super(regions(frames, textures), offsets(frames, "x"), offsets(frames, "y"));
    }

    private static AVTextureRegion[] regions(Array<XmlReader.Element> frames, TextureManager textures) {
        AVTextureRegion[] regions = new AVTextureRegion[frames.size];
        for (int i = 0; i < frames.size; i++)
            regions[i] = textures.getTextureRegion(frames.get(i).getAttribute("name"));
        return regions;
    }

    private static float[] offsets(Array<XmlReader.Element> frames, String axis) {
        float[] offsets = new float[frames.size];
        for (int i = 0; i < frames.size; i++)
            offsets[i] = frames.get(i).getFloatAttribute(axis, 0);
        return offsets;
    }

    @Override
    protected boolean held() {
        return paused;
    }
}

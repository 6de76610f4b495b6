package com.sytera.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

/**
 * Texture atlas: one PNG and an XML list of its named rectangles,
 * {@code <atlas><region name="run1" x="0" y="0" w="64" h="64"/>...</atlas>}, x and y measured
 * from the image's top-left corner.
 */
public class TextureManager {

    private final HashMap<String, AVTextureRegion> regions = new HashMap<String, AVTextureRegion>();
    private final String xml;

    public TextureManager(String png, String xml) {
        this.xml = xml;
        Texture texture = new Texture(Gdx.files.internal(png));
        for (XmlReader.Element r : new XmlReader().parse(Gdx.files.internal(xml).readString()).getChildrenByName("region")) {
            regions.put(r.getAttribute("name"), new AVTextureRegion(texture, r.getIntAttribute("x"),
                    r.getIntAttribute("y"), r.getIntAttribute("w"), r.getIntAttribute("h")));
        }
    }

    public AVTextureRegion getTextureRegion(String name) {
        AVTextureRegion region = regions.get(name);
        if (region == null)
            throw new GdxRuntimeException("No region '" + name + "' in " + xml);
        return region;
    }
}

package com.sytera.ads;

import com.sytera.libgdxparts.Game;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Icon advert slots. Default slots point at images under data/; a slot list fetched from an ad
 * server, a JSON array of {"slotid", "imgurl", "adurl"} objects, adds or replaces slots by id.
 */
public class DynamicAdLoader {

    private static final Map<String, Slot> slots = new HashMap<String, Slot>();
    private static final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private static final Map<String, AVTextureRegion> textures = new HashMap<String, AVTextureRegion>();

    /**
     * Fetches the slot list and each slot's image in the background; a slot is added once its
     * image is in. When the list cannot be had, the slots stay as they are.
     */
    public static void loadAds(Game game, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Slot[] served = new Json().fromJson(Slot[].class, new String(read(new URL(url)), "UTF-8"));
                    for (Slot slot : served) {
                        byte[] image = read(new URL(new URL(url), slot.imgurl));
                        synchronized (slots) {
                            images.put(slot.slotid, image);
                            textures.remove(slot.slotid);
                            slots.put(slot.slotid, slot);
                        }
                    }
                } catch (Exception e) {
                    Gdx.app.log("DynamicAdLoader", "no adverts from " + url + ": " + e);
                }
            }
        }, "DynamicAdLoader").start();
    }

    private static byte[] read(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copyStream(in, out);
            return out.toByteArray();
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    public static void addDefault(Slot slot) {
        synchronized (slots) {
            slots.put(slot.slotid, slot);
        }
    }

    /**
     * Null for an unknown id.
     */
    public static Slot getSlot(String slotid) {
        synchronized (slots) {
            return slots.get(slotid);
        }
    }

    /**
     * The slot's image, made into a texture on first use (on the render thread).
     */
    public static AVTextureRegion getTexture(String slotid) {
        synchronized (slots) {
            AVTextureRegion region = textures.get(slotid);
            if (region == null) {
                byte[] image = images.get(slotid);
                Texture texture = image != null ? new Texture(new Pixmap(image, 0, image.length))
                        : new Texture(Gdx.files.internal(slots.get(slotid).imgurl));
                region = new AVTextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
                textures.put(slotid, region);
            }
            return region;
        }
    }
}

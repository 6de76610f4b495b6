/*
 * Loads every texture atlas, each a PNG with its XML layout, and both fonts into static fields,
 * then picks a starting zone. nextArea moves to a random zone other than the current one and marks
 * it visited in Settings. currentLevel holds the zone in use. The zone fields must be loaded
 * before nextArea, since the choice compares against them.
 */
package com.sytera.frogrun;

import com.sytera.text.AVFont;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class Assets {

    public static TextureManager jungle;
    public static TextureManager japan;
    public static TextureManager catacombs;
    public static TextureManager medieval;
    public static TextureManager shipwreck;
    public static TextureManager frog;
    public static TextureManager hud;
    public static TextureManager bosses1;
    public static TextureManager bosses2;
    public static TextureManager shop;
    public static TextureManager back1;
    public static TextureManager back2;


    /**
     * Compared by reference, so the visit flags are set only when it is one of the zone fields
     * above.
     */
    public static TextureManager currentLevel;

    public static AVFont font;
    public static AVFont berlin;


    /**
     * Builds a new libGDX Texture on each call; the caller owns it and must dispose it.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    public static void load() {


        frog = new TextureManager(	"data/graphics/png/frog.png",
                "data/graphics/xml/frog.xml");

        japan = new TextureManager(	"data/graphics/png/japan.png",
                "data/graphics/xml/japan.xml");

        catacombs = new TextureManager(	"data/graphics/png/catacombs.png",
                "data/graphics/xml/catacombs.xml");
        jungle = new TextureManager("data/graphics/png/jungle.png",
                "data/graphics/xml/jungle.xml");

        medieval = new TextureManager("data/graphics/png/medieval.png",
                "data/graphics/xml/medieval.xml");

        shipwreck = new TextureManager("data/graphics/png/shipwreck.png",
                "data/graphics/xml/shipwreck.xml");

        back1 = new TextureManager("data/graphics/png/back1.png",
                "data/graphics/xml/back1.xml");

        back2 = new TextureManager("data/graphics/png/back2.png",
                "data/graphics/xml/back2.xml");

        bosses1 = new TextureManager("data/graphics/png/bosses1.png",
                "data/graphics/xml/bosses1.xml");

        bosses2 = new TextureManager("data/graphics/png/bosses2.png",
                "data/graphics/xml/bosses2.xml");

        shop = new TextureManager("data/graphics/png/shop.png",
                "data/graphics/xml/shop.xml");


        hud = new TextureManager("data/graphics/png/hud.png",
                "data/graphics/xml/hud.xml");


        font = new AVFont("data/fonts/nuku.png", "data/fonts/nuku.xml", 0);
        berlin = new AVFont("data/fonts/berlin.png", "data/fonts/berlin.xml", 0);


        nextArea();

    }

    public static void nextArea() {
        nextArea(false);
    }

    private static void getRandomZone(ArrayList<TextureManager> availableZones){
        // Removing the current zone by reference keeps a zone from coming up twice in a row; if
        // currentLevel is null or not in the list, nothing is removed.
        for (int i = 0; i < availableZones.size(); i++) {

            if (availableZones.get(i) == currentLevel) {
                availableZones.remove(i);
                break;
            }
        }

        // floor(random × size) gives 0 to size−1: with four zones left, 0.8 gives 3.2 and index 3.
        // At least two entries remain, since nextArea adds three or five.
        int position = (int) Math.floor(Math.random() * availableZones.size());

        currentLevel = availableZones.get(position);

        if (currentLevel == japan) {
            Settings.ranThroughJapan = true;
        } else if (currentLevel == jungle) {
            Settings.ranThroughJungle = true;
        } else if (currentLevel == catacombs) {
            Settings.ranThroughCatacombs = true;
        } else if (currentLevel == medieval) {
            Settings.ranThroughMedieval = true;
        } else if (currentLevel == shipwreck) {
            Settings.ranThroughShipWreck = true;
        }
    }

    public static void nextArea(boolean excludeMedievalAndShipwreck) {

        ArrayList<TextureManager> availableZones = new ArrayList<TextureManager>();

        availableZones.add(japan);
        availableZones.add(jungle);
        availableZones.add(catacombs);

        // With the flag set only japan, jungle and catacombs are candidates; if the current zone
        // is medieval or shipwreck, all three stay eligible.
        if(!excludeMedievalAndShipwreck){
            availableZones.add(medieval);
            availableZones.add(shipwreck);
        }

        getRandomZone(availableZones);


    }
}

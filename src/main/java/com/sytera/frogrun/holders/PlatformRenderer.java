/*
 * Holds an ordered list of platforms and draws them under this entity's own translate, rotate and
 * scale. Each platform gets the visible horizontal range, worked out from the parent's x and
 * Settings.FROG_OFFSET. Drawing stops at the first platform whose draw returns false. The batch
 * transform is then undone step by step.
 */
package com.sytera.frogrun.holders;

import com.sytera.frogrun.Settings;
import com.sytera.frogrun.entities.Platform;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

public class PlatformRenderer extends Entity {

    private ArrayList<Platform> platforms;


    public PlatformRenderer() {

        super();
        platforms = new ArrayList<Platform>(0);
    }


    public void addPlatform(Platform p) {

        platforms.add(p);
    }


    @Override
    public void draw(SpriteBatch batch) {

        // Skipping on zero scale also keeps the 1/scaleX and 1/scaleY inversion further down from
        // dividing by zero.
        if (visible == false || scaleX == 0 || scaleY == 0)
            return;


        boolean stillRendering = true;

        // The parent's x is negated, so when the parent scrolls left to -500 with an offset of
        // 100, the visible window starts at 600 and ends a screen width later.
        float screenLeft = -parent.getX() + Settings.FROG_OFFSET;
        float screenRight = screenLeft + Game.getScreenWidth();

        Matrix4 matrix = batch.getTransformMatrix();

        matrix.translate(x, y, 0);
        matrix.rotate(0, 0, 1, rotation);
        matrix.scale(scaleX, scaleY, 1);

        batch.setTransformMatrix(matrix);

        // Platforms after the first one that returns false are not drawn this frame, so the order
        // in which platforms are added matters.
        for (int i = 0; i < platforms.size() && stillRendering; i++) {

            stillRendering = platforms.get(i).draw(batch, screenRight, screenLeft);

        }

        // The scale, rotation and translation are reversed in the opposite order to how they were
        // applied. Later entities drawn with this batch then get the transform they had before.
        matrix.scale(1 / scaleX, 1 / scaleY, 1);
        matrix.rotate(0, 0, 1, -rotation);
        matrix.translate(-x, -y, 0);

        batch.setTransformMatrix(matrix);

    }


    public void removePlatform(Platform platform) {

        platforms.remove(platform);
    }
}

/*
 * Draws a HUD readout of how much of a weapon is left, at this entity's position. Icon types
 * repeat a small icon once per unit, while SANDS and OVERCHARGE draw a fill bar. setType picks the
 * icon and scale, setAmount stores the count or level, and draw applies the entity's transform to
 * the batch, draws, then undoes the transform so later draws are unaffected.
 */
package com.sytera.frogrun.entities;

import com.sytera.frogrun.Assets;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class WeaponAmount extends Entity {

    private TextureRegion region;

    private float amount;

    private Pickup.Type type;

    /**
     * Scale is reset to 1 first, so switching from an icon type to a bar type drops the 0.4
     * shrink. Types without a case keep the previous region, which the bar path does not read.
     */
    public void setType(Pickup.Type type) {
        this.type = type;
        scaleX = 1;
        scaleY = 1;
        switch (type) {
            case BOMB:
                region = Assets.frog.getTextureRegion("pbomb1");
                setSmall();
                break;
            case CROSSBOW:
                region = Assets.frog.getTextureRegion("crossbow1");
                setSmall();
                break;
            case KI:
                region = Assets.frog.getTextureRegion("pki1");
                setSmall();
                break;
            case SHIRUKEN:
                region = Assets.frog.getTextureRegion("pshiruken1");
                setSmall();
                break;
            default:
                break;
        }
    }

    private void setSmall() {
        scaleX = 0.4f;
        scaleY = 0.4f;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Zero scale must be skipped because undoing the transform divides by scaleX and scaleY.
        if (visible && scaleX != 0 && scaleY != 0) {
            if (amount > 0) {

                Matrix4 matrix = batch.getTransformMatrix();
                matrix.translate(x, y, 0);
                matrix.rotate(0, 0, 1, rotation);
                matrix.scale(scaleX, scaleY, 1);
                batch.setTransformMatrix(matrix);

                if (type == Pickup.Type.SANDS || type == Pickup.Type.OVERCHARGE) {
                    // bar-style weapons show a fill level instead of icons
                    TextureRegion empty = Assets.hud.getTextureRegion("barempty");
                    batch.draw(empty, 0, 0);

                    TextureRegion fill = Assets.hud.getTextureRegion("barfill");
                    // The fill starts 2 px in and is stretched so its drawn width is amount times
                    // the empty bar's width. With an empty bar 100 px wide, amount 0.5 gives a 50
                    // px fill.
                    batch.draw(fill, 2, 0, 0, 0, fill.getRegionWidth(), fill.getRegionHeight(), (amount / (float) fill.getRegionWidth()) * empty.getRegionWidth(), 1, 0);

                } else {
                    if (region != null) {
                        // The float loop draws one icon per started unit. Amount 2.5 draws three
                        // icons, at 0, w+5 and 2(w+5) before the 0.4 scale, where w is the icon
                        // width.
                        for (int i = 0; i < amount; i++) {

                            batch.draw(region, i * (region.getRegionWidth() + 5), 0);
                        }
                    }
                }
                // Undoes the steps above in reverse order, restoring the matrix the batch had
                // before.
                matrix.scale(1 / scaleX, 1 / scaleY, 1);
                matrix.rotate(0, 0, 1, -rotation);
                matrix.translate(-x, -y, 0);
                batch.setTransformMatrix(matrix);


            }
        }
    }

}

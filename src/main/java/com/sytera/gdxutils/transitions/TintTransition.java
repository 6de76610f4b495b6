/*
 * Transition that blends its target's red, green, blue and alpha on each update, moving linearly
 * from the start values to the end values.
 */
package com.sytera.gdxutils.transitions;

import com.sytera.gdxutils.Entity;

/**
 * Blends its target's tint and alpha from the start to the end colour.
 */
public class TintTransition extends Transition {

    private final Entity target;
    /**
     * Opaque white by default, so an unset side means untinted.
     */
    private final float[] start = {1, 1, 1, 1};
    private final float[] end = {1, 1, 1, 1};

    public TintTransition(Entity target) {
        this.target = target;
    }

    public void setStartTint(float r, float g, float b, float a) {
        set(start, r, g, b, a);
    }

    public void setEndTint(float r, float g, float b, float a) {
        set(end, r, g, b, a);
    }

    private static void set(float[] tint, float r, float g, float b, float a) {
        tint[0] = r;
        tint[1] = g;
        tint[2] = b;
        tint[3] = a;
    }

    @Override
    protected void apply(float progress) {
        target.setTint(between(start[0], end[0], progress), between(start[1], end[1], progress),
                between(start[2], end[2], progress));
        // setTint with three values leaves alpha alone, hence this separate call; alpha 1 to 0 at
        // progress 0.3 gives 0.7.
        target.setAlpha(between(start[3], end[3], progress));
    }
}

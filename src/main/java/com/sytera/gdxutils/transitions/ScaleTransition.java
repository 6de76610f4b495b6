/*
 * Transition that sets its target's scale on each update by linear interpolation between a start
 * and an end scale on each axis.
 */
package com.sytera.gdxutils.transitions;

import com.sytera.gdxutils.Entity;

/**
 * Scales its target from the start to the end scale.
 */
public class ScaleTransition extends Transition {

    private final Entity target;
    private float startX, startY, endX, endY;

    public ScaleTransition(Entity target) {
        this.target = target;
        startX = endX = target.scaleX;
        startY = endY = target.scaleY;
    }

    public void setStart(float scaleX, float scaleY) {
        startX = scaleX;
        startY = scaleY;
    }

    public void setEnd(float scaleX, float scaleY) {
        endX = scaleX;
        endY = scaleY;
    }

    @Override
    protected void apply(float progress) {
        // Example: start 1, end 0 and progress 0.25 give 0.75; reaching 0 makes Entity.draw skip
        // the target.
        target.setScale(between(startX, endX, progress), between(startY, endY, progress));
    }
}

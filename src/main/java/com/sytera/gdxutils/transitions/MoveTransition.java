/*
 * Transition that sets its target's position on each update by linear interpolation between a
 * start and an end point.
 */
package com.sytera.gdxutils.transitions;

import com.sytera.gdxutils.Entity;

/**
 * Moves its target from the start to the end position.
 */
public class MoveTransition extends Transition {

    private final Entity target;
    private float startX, startY, endX, endY;

    public MoveTransition(Entity target) {
        this.target = target;
        // Both ends begin at the current position.
        startX = endX = target.x;
        startY = endY = target.y;
    }

    public void setStart(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEnd(float x, float y) {
        endX = x;
        endY = y;
    }

    @Override
    protected void apply(float progress) {
        // Example: start (0,0), end (100,40) and progress 0.5 give (50,20).
        target.setPosition(between(startX, endX, progress), between(startY, endY, progress));
    }
}

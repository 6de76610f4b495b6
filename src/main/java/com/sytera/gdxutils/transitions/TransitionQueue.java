/*
 * Feeds each update's time only to the current member, moving on when that member finishes.
 */
package com.sytera.gdxutils.transitions;

import java.util.ArrayList;

/**
 * Runs its transitions one after another; it ends with the last one.
 */
public class TransitionQueue extends Transition {

    private final ArrayList<Transition> queue;
    private int current = 0;

    public TransitionQueue(ArrayList<Transition> transitions) {
        queue = new ArrayList<Transition>(transitions);
    }

    @Override
    public boolean update(float deltaTime) {
        // Leftover time is not carried over, so at most one member finishes per update; an empty
        // queue finishes at once.
        if (current < queue.size() && queue.get(current).update(deltaTime))
            current++;
        return current >= queue.size();
    }

    @Override
    protected void apply(float progress) {
    }
}

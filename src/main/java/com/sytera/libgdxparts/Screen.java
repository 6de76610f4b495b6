package com.sytera.libgdxparts;

import com.sytera.gdxutils.transitions.Transition;

import java.util.ArrayList;

/**
 * One screen of the game. Transitions added to it run side by side each frame until they finish.
 */
public abstract class Screen {

    protected Game game;
    private final ArrayList<Transition> transitions = new ArrayList<Transition>();

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract void backPressed();

    public void addTransition(Transition transition) {
        transitions.add(transition);
    }

    /**
     * Runs over a copy, so a transition's own code may add new ones; those start next frame.
     */
    public void updateTransitions(float deltaTime) {
        for (Transition t : new ArrayList<Transition>(transitions)) {
            if (t.update(deltaTime))
                transitions.remove(t);
        }
    }
}

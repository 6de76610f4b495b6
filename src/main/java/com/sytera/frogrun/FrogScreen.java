/*
 * Base screen that keeps a typed FrogGame reference for its subclasses.
 */
package com.sytera.frogrun;

import com.sytera.libgdxparts.Screen;

public abstract class FrogScreen extends Screen {

    protected FrogGame frogGame;

    public FrogScreen(FrogGame game) {
        super(game);
        this.frogGame = game;
    }

}

package com.sytera.gdxutils.transitions;

/**
 * Waits for its duration and changes nothing.
 */
public class NothingTransition extends Transition {

    @Override
    protected void apply(float progress) {
    }
}

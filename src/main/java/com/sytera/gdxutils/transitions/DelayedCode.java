package com.sytera.gdxutils.transitions;

/**
 * Code run by a CodeOnEndOfTransition once its time is up.
 */
public interface DelayedCode {

    public void codeToRun();
}

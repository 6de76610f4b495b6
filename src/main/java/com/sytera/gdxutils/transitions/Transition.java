package com.sytera.gdxutils.transitions;

/**
 * A timed effect: each update advances it and applies its progress, 0 at the start and 1 at the
 * end of its duration.
 */
public abstract class Transition {

    private float duration = 1;
    private float time = 0;

    public void setDuration(float seconds) {
        duration = seconds;
    }

    /**
     * Returns true once the whole duration has passed.
     */
    public boolean update(float deltaTime) {
        time = Math.min(time + deltaTime, duration);
        apply(duration <= 0 ? 1 : time / duration);
        return time >= duration;
    }

    protected abstract void apply(float progress);

    protected static float between(float start, float end, float progress) {
        return start + (end - start) * progress;
    }
}

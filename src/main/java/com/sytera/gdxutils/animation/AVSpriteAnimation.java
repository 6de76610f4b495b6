package com.sytera.gdxutils.animation;

import com.sytera.gdxutils.Entity;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Frame animation that advances as it is drawn. Frames count from 0; a looping animation starts
 * again after its last frame, a one-shot stays on it and stops playing.
 */
public class AVSpriteAnimation extends Entity {

    private final AVTextureRegion[] frames;
    private final float[] offsetX, offsetY;
    private int frameRate = 12;
    private boolean looping = true;
    private boolean playing;
    private boolean artCenteredX = false;
    private int currentFrame = 0;
    private float frameTime = 0;

    /**
     * play starts the animation at once.
     */
    public AVSpriteAnimation(AVTextureRegion[] frames, boolean play) {
        this(frames, new float[frames.length], new float[frames.length]);
        playing = play;
    }

    /**
     * Each frame is drawn at its own offset from the local origin.
     */
    protected AVSpriteAnimation(AVTextureRegion[] frames, float[] offsetX, float[] offsetY) {
        this.frames = frames;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        playing = true;
    }

    /**
     * True while the animation may not advance although it is playing.
     */
    protected boolean held() {
        return false;
    }

    void advance(float deltaTime) {
        frameTime += deltaTime;
        while (playing && frameTime >= 1f / frameRate) {
            frameTime -= 1f / frameRate;
            if (currentFrame < frames.length - 1) {
                currentFrame++;
            } else if (looping) {
                currentFrame = 0;
            } else {
                playing = false;
            }
        }
    }

    @Override
    protected void drawSelf(SpriteBatch batch) {
        if (playing && !held())
            advance(Gdx.graphics.getDeltaTime());
        AVTextureRegion frame = frames[currentFrame];
        float centring = artCenteredX ? (getWidth() - frame.getRegionWidth()) / 2 : 0;
        batch.draw(frame, offsetX[currentFrame] + centring, offsetY[currentFrame]);
    }

    @Override
    public float getWidth() {
        return frames[0].getRegionWidth();
    }

    @Override
    public float getHeight() {
        return frames[0].getRegionHeight();
    }

    public void setFrameRate(int framesPerSecond) {
        frameRate = framesPerSecond;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void gotoAndPlay(int frame) {
        currentFrame = Math.min(frame, frames.length - 1);
        frameTime = 0;
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void play() {
        playing = true;
    }

    public boolean getPlaying() {
        return playing;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public int getNumFrames() {
        return frames.length;
    }

    public boolean onFinalFrame() {
        return currentFrame == frames.length - 1;
    }

    /**
     * Centres narrower frames on the first frame's width.
     */
    public void setArtCenteredX(boolean centred) {
        artCenteredX = centred;
    }
}

package com.sytera.sound;

/**
 * Audio back-end: effects and background tracks are picked by SoundIndex ids. The track chosen
 * while music is off is remembered by the subclass and starts once music is turned on again.
 */
public abstract class SoundPlayer {

    protected boolean soundEnabled = true;
    protected boolean musicEnabled = true;

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    /**
     * Turning music on resumes the remembered track; turning it off stops the one playing.
     */
    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        if (enabled) {
            resumeBGM();
        } else {
            endBGM();
        }
    }

    public abstract void loadSounds();

    public abstract void playSound(int soundID);

    public abstract void playSoundWithTone(int soundID, int tone);

    public abstract void startBGM(int musicID);

    public abstract void endBGM();

    public abstract void resumeBGM();

    public abstract void stopSound(int soundID);

    public abstract void stopSounds();

    public abstract void setMusicVolume(float musicVol);

    public abstract void setSfxVolume(float sfxVol);

    public abstract float getMusicVolume();

    public abstract float getSfxVolume();

    public abstract void startLoop(int track);

    public abstract void endLoop(int track);

    public abstract void setRate(float val, int track);
}

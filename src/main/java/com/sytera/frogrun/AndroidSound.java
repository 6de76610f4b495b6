/*
 * Plays effects through one SoundPool and background tracks through one looping MediaPlayer per
 * track, both indexed by SoundIndex constants. loadSounds must run before the playback methods,
 * which read the arrays it fills; until then their calls throw inside try blocks and do nothing.
 * startBGM, endBGM and resumeBGM share currentMusic, so a paused track later continues from where
 * it stopped. Load and playback failures are swallowed, so a missing sample only means silence.
 */
package com.sytera.frogrun;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.sytera.sound.SoundPlayer;

public class AndroidSound extends SoundPlayer {

    private final Context context;
    /**
     * Sample IDs returned by SoundPool.load for effect indices 0 to 13; play takes these IDs, not
     * resource IDs.
     */
    private int[] sounds;
    // The stream each effect last played on, which stopSound needs.
    private int[] streams;
    /**
     * One player per background index 0 to 5; a slot stays null if creating that track threw.
     */
    private MediaPlayer[] music;
    private SoundPool soundPool;

    /**
     * -1 means no track chosen yet, and startBGM then skips its pause step.
     */
    private int currentMusic = -1;

    public AndroidSound(Context context) {
        this.context = context;
    }

    @Override
    public void loadSounds() {

        sounds = new int[14];
        streams = new int[14];

        // At most 5 effects sound at once; past that SoundPool stops the lowest-priority stream,
        // and with equal priority the oldest.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        sounds[SoundIndex.pickup] = soundPool.load(context, R.raw.coinpickup, 1);
        sounds[SoundIndex.fall] = soundPool.load(context, R.raw.fall, 1);
        sounds[SoundIndex.midas] = soundPool.load(context, R.raw.midaspickup, 1);
        sounds[SoundIndex.sword] = soundPool.load(context, R.raw.sword, 1);
        sounds[SoundIndex.shiruken] = soundPool.load(context, R.raw.shiruken, 1);
        sounds[SoundIndex.powerup] = soundPool.load(context, R.raw.powerup, 1);
        sounds[SoundIndex.bomb] = soundPool.load(context, R.raw.bomb, 1);
        sounds[SoundIndex.ghosts] = soundPool.load(context, R.raw.ghosts, 1);
        sounds[SoundIndex.portal] = soundPool.load(context, R.raw.portal, 1);
        sounds[SoundIndex.crossbow] = soundPool.load(context, R.raw.crossbow, 1);
        // The overcharge slot loads the crossbow sample; only the looping flag in playSound sets
        // it apart.
        sounds[SoundIndex.overcharge] = soundPool.load(context, R.raw.crossbow, 1);
        sounds[SoundIndex.splat] = soundPool.load(context, R.raw.splat, 1);
        sounds[SoundIndex.cash] = soundPool.load(context, R.raw.cash, 1);
        sounds[SoundIndex.nofunds] = soundPool.load(context, R.raw.nofunds, 1);

        music = new MediaPlayer[6];

        // Each track has its own try block, so one failing track leaves its slot null while the
        // later tracks still load; 0.3 per channel keeps music well under the effects' volume of
        // 1.
        try {
            music[SoundIndex.jungle] = MediaPlayer.create(context, R.raw.jungle);
            music[SoundIndex.jungle].setLooping(true);
            music[SoundIndex.jungle].setVolume(0.3f, 0.3f);
        } catch (Exception e) {
        }

        try {
            music[SoundIndex.catacomb] = MediaPlayer.create(context, R.raw.catacombs);
            music[SoundIndex.catacomb].setLooping(true);
            music[SoundIndex.catacomb].setVolume(0.3f, 0.3f);
        } catch (Exception e) {
        }

        try {
            music[SoundIndex.japan] = MediaPlayer.create(context, R.raw.japan);
            music[SoundIndex.japan].setLooping(true);
            music[SoundIndex.japan].setVolume(0.3f, 0.3f);
        } catch (Exception e) {
        }

        try {
            music[SoundIndex.medieval] = MediaPlayer.create(context, R.raw.cathedral);
            music[SoundIndex.medieval].setLooping(true);
            music[SoundIndex.medieval].setVolume(0.3f, 0.3f);
        } catch (Exception e) {
        }

        try {
            music[SoundIndex.shipwreck] = MediaPlayer.create(context, R.raw.ship);
            music[SoundIndex.shipwreck].setLooping(true);
            music[SoundIndex.shipwreck].setVolume(0.3f, 0.3f);
        } catch (Exception e) {
        }

        try {
            music[SoundIndex.menu] = MediaPlayer.create(context, R.raw.mainmenu);
            music[SoundIndex.menu].setLooping(true);
            music[SoundIndex.menu].setVolume(0.3f, 0.3f);
        } catch (Exception e) {
        }
    }

    @Override
    public void playSound(int soundID) {

        if (soundEnabled) {
            try {
                // An unknown soundID or unloaded sample is ignored silently. Overcharge loops until
                // stopSound(SoundIndex.overcharge).
                streams[soundID] = soundPool.play(sounds[soundID], 1, 1, 1, soundID == SoundIndex.overcharge ? -1 : 0, 1.0f);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void playSoundWithTone(int soundID, int tone) {

    }

    @Override
    public void startBGM(int musicID) {

        try {
            if (currentMusic != -1) {
                // Pausing rather than stopping keeps the track prepared and at its position, so a
                // later start resumes it.
                music[currentMusic].pause();
            }
        } catch (Exception e) {
        }

        // Set even while music is disabled, so resumeBGM starts the right track once music is
        // enabled again.
        currentMusic = musicID;

        if (musicEnabled) {

            try {
                music[currentMusic].start();
            } catch (Exception e) {
            }


        }
    }

    @Override
    public void endBGM() {

        try {
            // With currentMusic still -1 the index throws and the exception is swallowed.
            music[currentMusic].pause();
        } catch (Exception e) {
        }
    }

    @Override
    public void stopSound(int soundID) {
        try {
            // Stops only the stream from the latest playSound for this index; an earlier instance
            // of the same effect keeps playing.
            soundPool.stop(streams[soundID]);
        } catch (Exception e) {
        }
    }

    @Override
    public void setSfxVolume(float sfxVol) {

    }

    @Override
    public void setMusicVolume(float musicVol) {

    }

    @Override
    public void resumeBGM() {

        try {
            if (musicEnabled) {
                // The isPlaying check avoids restarting a track that is already running.
                if (!music[currentMusic].isPlaying()) {
                    music[currentMusic].start();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void startLoop(int track) {

    }

    @Override
    public void endLoop(int track) {

    }

    @Override
    public void setRate(float val, int track) {

    }

    @Override
    public void stopSounds() {

    }

    @Override
    public float getSfxVolume() {
        // Reports 0 whatever is audible, as the volume setters ignore their input.
        return 0;
    }

    @Override
    public float getMusicVolume() {
        return 0;
    }
}

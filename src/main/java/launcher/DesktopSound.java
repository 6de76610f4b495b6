/*
 * Loads a fixed set of libGDX sound effects and looping background tracks into arrays indexed by
 * SoundIndex constants, then plays them on request. Playback is gated by the inherited
 * soundEnabled and musicEnabled flags. loadSounds must run before playSound or stopSound, since
 * those index the arrays directly. currentMusic is the one piece of playback state: startBGM
 * replaces it, while endBGM and resumeBGM act on whichever track it names. Volume and tone
 * controls are empty and report zero.
 */
package launcher;

import com.sytera.frogrun.SoundIndex;
import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class DesktopSound extends SoundPlayer {

    private Sound[] sounds;
    /**
     * Public and static, so one track array is shared by all instances; it stays null until
     * loadSounds runs.
     */
    public static Music[] music;
    /**
     * Starts at 0, so the first startBGM stops track 0 before switching.
     */
    private int currentMusic;

    @Override
    public void loadSounds() {

        // Sized for exactly the fourteen effects loaded below; each effect constant used as an
        // index must be below 14.
        sounds = new Sound[14];
        sounds[SoundIndex.pickup] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/coinPickup.mp3"));
        sounds[SoundIndex.fall] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/fall.mp3"));
        sounds[SoundIndex.midas] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/midasPickup.mp3"));
        sounds[SoundIndex.sword] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/sword.mp3"));
        sounds[SoundIndex.shiruken] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/shiruken.wav"));
        sounds[SoundIndex.powerup] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/powerup.mp3"));
        sounds[SoundIndex.bomb] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/bomb.mp3"));
        sounds[SoundIndex.ghosts] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/ghosts.mp3"));
        sounds[SoundIndex.portal] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/portal.mp3"));
        sounds[SoundIndex.crossbow] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/crossbow.wav"));
        // The overcharge effect reuses the crossbow file as a separate Sound instance, so its loop
        // can be stopped without touching crossbow plays.
        sounds[SoundIndex.overcharge] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/crossbow.wav"));
        sounds[SoundIndex.splat] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/splat.ogg"));
        sounds[SoundIndex.cash] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/cash.mp3"));
        sounds[SoundIndex.nofunds] = Gdx.audio.newSound(Gdx.files.internal("data/sfx/nofunds.mp3"));


        // Six looping tracks, all set to 0.3 volume.
        music = new Music[6];

        music[SoundIndex.jungle] = Gdx.audio.newMusic(Gdx.files.internal("data/sfx/jungle.ogg"));
        music[SoundIndex.jungle].setLooping(true);
        music[SoundIndex.jungle].setVolume(0.3f);
        music[SoundIndex.catacomb] = Gdx.audio.newMusic(Gdx.files.internal("data/sfx/catacombs.ogg"));
        music[SoundIndex.catacomb].setLooping(true);
        music[SoundIndex.catacomb].setVolume(0.3f);
        music[SoundIndex.japan] = Gdx.audio.newMusic(Gdx.files.internal("data/sfx/japan.ogg"));
        music[SoundIndex.japan].setLooping(true);
        music[SoundIndex.japan].setVolume(0.3f);
        music[SoundIndex.medieval] = Gdx.audio.newMusic(Gdx.files.internal("data/sfx/cathedral.ogg"));
        music[SoundIndex.medieval].setLooping(true);
        music[SoundIndex.medieval].setVolume(0.3f);
        music[SoundIndex.shipwreck] = Gdx.audio.newMusic(Gdx.files.internal("data/sfx/ship.mp3"));
        music[SoundIndex.shipwreck].setLooping(true);
        music[SoundIndex.shipwreck].setVolume(0.3f);
        music[SoundIndex.menu] = Gdx.audio.newMusic(Gdx.files.internal("data/sfx/mainmenu.ogg"));
        music[SoundIndex.menu].setLooping(true);
        music[SoundIndex.menu].setVolume(0.3f);

    }

    @Override
    public void playSound(int soundID) {
        if (soundEnabled) {
            // Overcharge loops until stopSound is called with its ID; every other effect plays
            // once.
            if (soundID == SoundIndex.overcharge) {
                sounds[soundID].loop();
            } else {
                sounds[soundID].play();
            }
        }
    }

    @Override
    public void startBGM(int musicID) {

        // Failures while stopping, such as the arrays not yet being loaded, are ignored. The new
        // ID is stored even when music is disabled, so resumeBGM can start it later.
        try {
            music[currentMusic].stop();
        } catch (Exception e) {

        }
        currentMusic = musicID;


        if (musicEnabled) {
            // Unlike the stop above, an out-of-range musicID throws here.
            music[currentMusic].play();
        }
    }

    @Override
    public void endBGM() {

        try {
            music[currentMusic].stop();
        } catch (Exception e) {
        }
    }

    @Override
    public void stopSound(int soundID) {
        sounds[soundID].stop();
    }

    @Override
    public void resumeBGM() {

        try {

            // The track is started only if it is not already playing, so repeated resumes do not
            // call play again.
            if (!music[currentMusic].isPlaying()) {
                music[currentMusic].play();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setMusicVolume(float musicVol) {

    }

    @Override
    public void setSfxVolume(float musicVol) {

    }

    @Override
    public void playSoundWithTone(int soundID, int i) {

    }

    @Override
    public void startLoop(int tr) {

    }

    @Override
    public void endLoop(int tr) {

    }

    @Override
    public void setRate(float val, int track) {

    }

    @Override
    public void stopSounds() {

    }

    @Override
    public float getSfxVolume() {
        return 0;
    }

    @Override
    public float getMusicVolume() {
        return 0;
    }

}

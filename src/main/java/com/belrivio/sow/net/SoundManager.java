/*
 * Plays the client's audio through libGDX: one streamed Music player for background music and
 * cached Sound objects for effects. Playback checks the current player's sound settings, so
 * nothing starts while no player is known. Looping effect ids are recorded per Sound so they can
 * be paused, resumed and stopped, and stopAll disposes everything and empties both maps.
 * updateMusic picks the background track from the city's state.
 */
package com.belrivio.sow.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.alliance3.PlayerActions;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundManager {
    /**
     * One Sound per cue, loaded on first use and disposed only in stopAll.
     */
    private static HashMap<SoundCue, Sound> soundCache = new HashMap<>();
    /**
     * Ids returned by loop for each Sound; stopSound drops one id and stopAll drops them all.
     */
    private static HashMap<Sound, ArrayList<Long>> loopIds = new HashMap<>();

    private static Music musicPlayer;
    /**
     * Cue of the open musicPlayer, compared in switchMusic so the same track is not restarted.
     */
    private static SoundCue currentMusicType;

    /**
     * The finally block disposes the player even if stop throws, and clears currentMusicType so
     * the next updateMusic opens a fresh player.
     */
    public static void stopAll() {
        if (musicPlayer != null) {
            try {
                musicPlayer.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                musicPlayer.dispose();
                musicPlayer = null;
                currentMusicType = null;
            }
        }
        for (Sound sound : soundCache.values()) {
            sound.dispose();
        }
        soundCache.clear();
        loopIds.clear();
    }

    public static void pauseMusic() {
        if (musicPlayer != null) {
            try {
                musicPlayer.pause();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void resumeMusic() {
        if (musicPlayer != null && isSoundEnabled(SoundType.BGM)) {
            musicPlayer.play();
        }
    }

    private static Sound loadSound(SoundCue cue) {
        if (!soundCache.containsKey(cue)) {
            soundCache.put(cue, Gdx.audio.newSound(Gdx.files.internal(cue.path)));
        }
        return soundCache.get(cue);
    }

    /**
     * For a music cue this pauses whatever track is playing and ignores id. For an effect it loads
     * the sound if needed, forgets a looping id, then stops that instance.
     */
    public static void stopSound(SoundCue cue, long id) {
        if (cue.music) {
            if (musicPlayer != null) {
                try {
                    musicPlayer.pause();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return;
        }
        Sound sound = loadSound(cue);
        if (cue.looping) {
            ArrayList<Long> ids = loopIds.get(sound);
            if (ids != null) {
                // id is a long, so it is boxed and removed by value, not by index.
                ids.remove(id);
            }
        }
        sound.stop(id);
    }

    public static void pauseLoops() {
        for (Sound sound : loopIds.keySet()) {
            for (Long id : loopIds.get(sound)) {
                sound.pause(id);
            }
        }
    }

    /**
     * Resumes only while effects are enabled; pauseLoops has no such check.
     */
    public static void resumeLoops() {
        if (isSoundEnabled(SoundType.SoundEffect)) {
            for (Sound sound : loopIds.keySet()) {
                for (Long id : loopIds.get(sound)) {
                    sound.resume(id);
                }
            }
        }
    }

    /**
     * Returns the instance id from loop or play; looping ids are also recorded in loopIds.
     */
    private static long playSound(SoundCue cue) {
        Sound sound = loadSound(cue);
        long id;
        if (cue.looping) {
            id = sound.loop();
            if (!loopIds.containsKey(sound)) {
                loopIds.put(sound, new ArrayList<Long>());
            }
            loopIds.get(sound).add(id);
        } else {
            id = sound.play();
        }
        return id;
    }

    /**
     * Rejects music cues, plays the cue as an effect only while the BGM setting is on, and returns
     * 0 when it is off.
     */
    public static long playBgmIfEnabled(SoundCue cue) {
        if (cue.music) throw new GameException("BGM can not be played directly");
        if (isSoundEnabled(SoundType.BGM)) {
            return playSound(cue);
        }
        return 0;
    }

    /**
     * Rejects music cues and returns 0 while the SoundEffect setting is off.
     */
    public static long playSfxIfEnabled(SoundCue cue) {
        if (cue.music) throw new GameException("BGM can not be played directly");
        if (isSoundEnabled(SoundType.SoundEffect)) {
            return playSound(cue);
        } else {
            return 0;
        }
    }

    /**
     * A no-op for the cue already loaded, so repeated updateMusic calls do not restart the track.
     * The new player is created looping even when BGM is off, so resumeMusic can start it later.
     */
    private static void switchMusic(SoundCue cue) {
        if (currentMusicType != cue) {
            if (musicPlayer != null) {
                try {
                    musicPlayer.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    musicPlayer.dispose();
                    musicPlayer = null;
                }
            }
            currentMusicType = cue;
            musicPlayer = Gdx.audio.newMusic(Gdx.files.internal(currentMusicType.path));
            musicPlayer.setLooping(true);
            if (isSoundEnabled(SoundType.BGM)) {
                musicPlayer.play();
            }
        }
    }

    /**
     * Does nothing without a city. Background mode forces normal music; otherwise any march in the
     * ATTACK state selects the imminent war track, and none selects normal.
     */
    public static void updateMusic() {
        if (PlayerActions.getCity() != null) {
            if (PlayerActions.isBackgroundMode()) {
                switchMusic(SoundCue.BGM_NORMAL);
                return;
            }
            for (March march : PlayerActions.getCity().getMarches()) {
                if (march.getState() == MarchType.ATTACK) {
                    switchMusic(SoundCue.BGM_IMMINENT_WAR);
                    return;
                }
            }
            switchMusic(SoundCue.BGM_NORMAL);
        }
    }

    /**
     * False while no player is loaded.
     */
    private static boolean isSoundEnabled(SoundType type) {
        return PlayerActions.getPlayer() != null && PlayerActions.getPlayer().getPreferences().isConfigEnabled(type);
    }
}

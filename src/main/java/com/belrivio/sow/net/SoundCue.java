/*
 * Lists the game's sounds with their internal asset paths. Cues with music set are streamed by
 * SoundManager as looping background tracks through switchMusic; the rest are loaded as Sound
 * effects.
 */
package com.belrivio.sow.net;

public enum SoundCue {
    //region BGM
    BGM_NORMAL(true, "sound/bgm_ambient.mp3"),
    BGM_IMMINENT_WAR(true, "sound/bgm_incoming.mp3"),
    BGM_LOADING(true, "sound/bgm_loading.mp3"),
    //endregion
    HERO_SELECT(false, true, "sound/hero_select.wav"),
    UPGRADE_HERO(false, "sound/enchant_activate.wav"),
    COMBINE_HERO(false, "sound/combine_activate.wav"),
    INCOMING_ATTACK(false, "sound/alarm_incoming.wav"),
    TAP(false, "sound/tap.wav"),
    SPEEDUP(false, "sound/use_beer.wav"),
    TELEPORT(false, "sound/teleport.wav"),
    FLASK(false, "sound/crystal_flask.wav"),
    BOX(false, "sound/box_open.wav"),
    ITEM(false, "sound/use_item.wav"),
    IAP(false, "sound/iap_open.wav"),
    CONSTRUCT(false, "sound/start_construct.wav"),
    TRAIN(false, "sound/start_training.wav"),
    TREATMENT(false, "sound/start_heal.wav"),
    STUDY(false, "sound/start_research.wav"),
    MARCH(false, "sound/start_march.wav"),
    GACHA(false, "sound/gacha_purchase.wav"),
    GACHA_OPEN(false, "sound/gacha_nextroom.wav"),
    WHISPER(false, "sound/alarm_whisper.wav"),
    QUEST(false, "sound/complete_quest.wav");

    /**
     * Cues with music true are rejected by playBgmIfEnabled and playSfxIfEnabled.
     */
    public boolean music;
    public String path;
    /**
     * Only HERO_SELECT sets it, through the three-argument constructor; the rest keep the default
     * false.
     */
    public boolean looping;

    SoundCue(boolean music, String path) {
        this.music = music;
        this.path = path;
    }

    SoundCue(boolean music, boolean looping, String path) {
        this(music, path);
        this.looping = looping;
    }
}

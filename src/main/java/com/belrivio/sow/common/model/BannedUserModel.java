/*
 * Holds per-player social and onboarding state: banned user ids mapped to names, bookmarked map
 * users, a first-time flag, the acceptance times for the privacy policy and the terms, tutorial
 * completion times, and an on/off switch per sound. Each mutator updates its field and then
 * reports the change through track, trackValue or removeValue from ModelBase. The ban and bookmark
 * mutators also send an event through EventReporter, using the inherited gameState. create gives
 * every collection an empty instance, and the null checks below cover models whose fields are
 * still null.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;
import com.belrivio.sow.common.model.analytics.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BannedUserModel extends ModelBase {

    /**
     * Keyed by the banned user's id, with the name passed to banUser as the value, so banning the
     * same id again overwrites the stored name.
     */
    @JsonName(name = "ban")
    @JsonDictionary(types = {Integer.class, String.class})
    private HashMap<Integer, String> bannedUsers;
    @JsonName(name = "book")
    @JsonType(type = MapUser.class)
    private ArrayList<MapUser> bookmarks;
    @JsonName(name = "fte")
    private boolean fteCompleted;

    @JsonName(name = "pp")
    private int privacyPolicyTime;
    @JsonName(name = "tos")
    private int termsOfServiceTime;

    @JsonName(name = "ttl")
    @JsonDictionary(types = {Integer.class, Integer.class})
    private HashMap<Integer, Integer> tutorialTimes;

    @JsonName(name = "cfg")
    @JsonDictionary(types = {Integer.class, Boolean.class})
    private HashMap<Integer, Boolean> config;


    /**
     * Fields not set here keep Java defaults: fteCompleted starts false and both times start at 0,
     * so hasAcceptedTerms is false for a new model.
     */
    public static BannedUserModel create() {
        BannedUserModel result = new BannedUserModel();
        result.bannedUsers = new HashMap<>();
        result.bookmarks = new ArrayList<>();
        result.tutorialTimes = new HashMap<>();
        result.config = new HashMap<>();
        return result;
    }

    public Map<Integer, String> getBannedUsers() {
        return bannedUsers;
    }

    public void banUser(int _target, String _name) {
        bannedUsers.put(_target, _name);
        trackValue(UserField.bannedUsers, _target);

        EventReporter.sendChatBan(gameState, _target);
    }

    /**
     * Removing an id that is not banned leaves the map unchanged, but removeValue and the unban
     * event are still issued.
     */
    public void unbanUser(int _target) {
        bannedUsers.remove(_target);

        removeValue(UserField.bannedUsers, _target);

        EventReporter.sendChatUnban(gameState, _target);
    }

    public boolean isBanned(int _target) {
        return bannedUsers.containsKey(_target);
    }

    public void addBookmark(MapUser _user) {
        bookmarks.add(_user);
        track(UserField.bookmarks);

        EventReporter.sendWorldAddBookmark(gameState, _user);
    }

    /**
     * Matches on position only and removes the first match. The return right after the removal
     * stops the for-each before its iterator is used again on the changed list. If no bookmark
     * sits at the position, nothing happens.
     */
    public void removeBookmark(int _posX, int _posY) {
        for (MapUser user : bookmarks) {
            if (user.posX == _posX && user.posY == _posY) {
                bookmarks.remove(user);
                track(UserField.bookmarks);

                EventReporter.sendWorldRemoveBookmark(gameState, user);
                return;
            }
        }
    }

    public ArrayList<MapUser> getBookmarks() {
        return bookmarks;
    }

    public boolean hasBookmark(int _posX, int _posY) {
        for (MapUser user : bookmarks) {
            if (user.posX == _posX && user.posY == _posY) {
                return true;
            }
        }
        return false;
    }

    public void clearBookmarks() {
        if (bookmarks != null) {
            bookmarks.clear();
            track(UserField.bookmarks);
        }
    }

    public boolean isFteCompleted() {
        return fteCompleted;
    }

    public void completeFte() {
        fteCompleted = true;
        track(UserField.fteCompleted);
    }

    public void setPrivacyPolicyTime(int _value) {
        privacyPolicyTime = _value;
        track(UserField.privacyPolicyTime);
    }

    public void setTermsOfServiceTime(int _value) {
        termsOfServiceTime = _value;
        track(UserField.termsOfServiceTime);
    }

    /**
     * Both times must be positive, so a 0 in either, as on a new model, means the terms are not
     * accepted.
     */
    public boolean hasAcceptedTerms(){
        return privacyPolicyTime > 0 && termsOfServiceTime > 0;
    }

    /**
     * A null type or a null map counts as done. Otherwise the tutorial is done only if its type
     * value has a stored completion time.
     */
    public boolean isTutorialDone(TutorialType _type) {
        return _type == null || tutorialTimes == null || tutorialTimes.containsKey(_type.getValue());
    }
    public void completeTutorial(TutorialType _type) {
        if (_type != null && tutorialTimes != null) {
            // Stores the current game second as the completion time, keyed by the type's value.
            tutorialTimes.put(_type.getValue(), gameState.getSecond());
            trackValue(UserField.tutorialCompleted, _type.getValue());
        }
    }

    /**
     * A null map is first created and tracked as a whole, and then the single entry is tracked.
     */
    public void setConfig(SoundType soundType, boolean _value) {
        if (config == null) {
            config = new HashMap<>();
            track(UserField.config);
        }

        config.put(soundType.getIndex(), _value);
        trackValue(UserField.config, soundType.getIndex());
    }

    /**
     * With a null map every sound is enabled. With a map, even the empty one from create, a sound
     * is enabled only if its entry is stored as true, so after only setConfig(A, true), sound B
     * reads as disabled.
     */
    public boolean isConfigEnabled(SoundType soundType) {
        return config == null || (config.containsKey(soundType.getIndex()) && config.get(soundType.getIndex()));
    }
}

/*
 * Tracks one city's single research job as a progress counter that advances at the city's study
 * speed, with updateTime marking the second up to which progress was last folded in. start fills
 * the fields, updateProgress and accelerate advance them, update completes the research once its
 * due second has passed, and cancel refunds the cost. getDueTime, getScore and the time queries
 * project forward from updateTime without changing state, using the current speed. Because of
 * that, updateProgress must run before the study speed changes, or the elapsed time is counted at
 * the new speed.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

/**
 * Progress is counted in hundredths of a second at base speed, and the speed is progress units per
 * second. getDueTime() gives the absolute second at which the research completes.
 */
public class ResearchTask extends TrackedObject implements Rankable {

    @JsonView
    private City player;
    @JsonView
    private Research research;

    @JsonName(name = "r")
    private int researchId;
    @JsonName(name = "u")
    public int updateTime;

    @JsonName(name = "p")
    public long progress;
    @JsonName(name = "m")
    public long maxProgress;

    public void setPlayer(City player) {
        this.player = player;
    }

    /**
     * Clears every field, but only researchID is tracked; isActive turns false because it depends
     * on researchId alone.
     */
    public void reset() {
        researchId = 0;
        track(UserField.researchID);
        research = null;
        updateTime = 0;
        progress = 0;
        maxProgress = 0;
    }

    @Override
    public boolean isActive() {
        return researchId != 0;
    }

    public boolean isFinished() {
        return isActive() && getDueTime() <= this.player.getPlayer().getSecond();
    }


    public int getResearchId() {
        return researchId;
    }

    public Research getResearch() {
        // Resolves the Research from researchId when none is cached, and returns null while
        // inactive.
        if( research == null && researchId != 0 ) {
            research = Research.getById(researchId);
        }
        return research;
    }

    public void start( Research research ) {
        this.research = research;
        Player player = this.player.getPlayer();
        this.researchId = research.id;
        this.updateTime = player.getSecond();
        this.progress = 0;
        // Example: a cost time of 60 gives 6000, so at speed 100 the research takes 60 seconds.
        this.maxProgress = research.getCostTime() * 100L;
        trackAll(
                UserField.researchID,
                UserField.updateTime,
                UserField.progress,
                UserField.maxProgress
        );
        EventReporter.sendStudyStart(this.player);
    }

    public void accelerate( final int seconds ) {
        // Folds in elapsed time first, so the bonus adds to current progress and the cap compares
        // against it; 30 seconds at speed 100 adds 3000.
        updateProgress();
        progress = Math.min( progress + seconds * getSpeed(), maxProgress );
        track(UserField.progress);
        EventReporter.sendStudyShorten(this.player);
    }

    public void cancel() {
        // Must run before reset, which clears the id that getResearch needs.
        player.refund(getResearch().cost);
        EventReporter.sendStudyCancel(this.player);
        reset();
    }

    public int getRemainingTime() {
        return Math.max( getDueTime() - this.player.getPlayer().getSecond(), 0 );
    }

    @Override
    public float getScore() {
        int delta = this.player.getPlayer().getSecond() - updateTime;
        long speed = getSpeed();
        if( speed == 0 ) {
            return (float)progress / maxProgress;
        }
        // Returns 1 once the remaining seconds fit inside the elapsed time, so the projection
        // never goes above 1.
        if( (int)CommonUtils.ceilDivLong(maxProgress-progress, speed) <= delta ) {
            return 1.0f;
        }
        return (float)(progress + delta*speed) / maxProgress;
    }

    public int getTotalTime() {
        return getSpeed() == 0 ? Integer.MAX_VALUE : (int)CommonUtils.ceilDivLong(maxProgress, getSpeed());
    }

    @Override
    public int getDueTime() {
        // Rounds up, so a partial second counts as a whole one: 6000 left at speed 150 gives 40
        // seconds, and at speed 160 gives 38 (37.5 rounded up).
        return getSpeed() == 0 ? Integer.MAX_VALUE : (int)CommonUtils.ceilDivLong(maxProgress-progress, getSpeed()) + updateTime;
    }

    @Override
    public void update() {
        if( isActive() && isFinished() ) {
            // Ensures research is resolved before addResearch and the xp read it; reset comes last
            // because it clears the id.
            getResearch();
            final Player player = this.player.getPlayer();
            this.player.addResearch(this.research);
            player.addXp(this.research.xp);
            reset();
        }
    }

    public void updateProgress() {
        if( isActive() ) {
            final int now = this.player.getPlayer().getSecond();
            final int delta = now - updateTime;
            final long speed = getSpeed();
            // At zero speed the elapsed time earns nothing, so only the clock advances.
            if( speed == 0 ) {
                updateTime = now;
            } else {
                final int remaining = (int)CommonUtils.ceilDivLong( maxProgress - progress, speed );
                if( remaining <= delta ) {
                    // Moves updateTime only to the completion second, keeping getDueTime at the
                    // true finish time.
                    updateTime += remaining;
                    progress = maxProgress;
                } else {
                    updateTime = now;
                    progress += speed * delta;
                }
            }
            trackAll(UserField.updateTime, UserField.progress);
        }
    }

    private long getSpeed() {
        return player.getStudySpeed();
    }
}

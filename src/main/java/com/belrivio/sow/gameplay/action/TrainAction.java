/*
 * Wraps a TrainingTask for either wall or barracks training, and the bootcamp type chosen at
 * construction decides which speedup type and which PlayerActions call apply. Wall training maps
 * to TRAIN_WALL and speedUpWallTraining; barracks training maps to TRAIN and speedUpTraining. The
 * troop title, amount and remaining time for the description come from the task. Training can be
 * cancelled while active but is never offered for shortening.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.city.TrainingTask;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.util.TextFormatter;

public class TrainAction extends BuildingAction {
    private TrainingTask trainingBuilding;
    private BootcampType trainType;

    public TrainAction(TrainingTask trainingBuilding, BootcampType trainType) {
        this.trainingBuilding = trainingBuilding;
        this.trainType = trainType;
        // Only WALL and BARRACK are accepted, and any other type throws GameException after the
        // fields are set. A constructed instance is therefore one of the two, so isWall()
        // returning false means barracks.
        if (!(trainType == BootcampType.WALL || trainType == BootcampType.BARRACK)) {
            throw new GameException("invalid train type");
        }
    }

    @Override
    public String describe() {
        // The "train.ing" text receives the troop title, the amount being trained and the
        // formatted remaining time, in that order.
        return TextManager.getText("ui", "train.ing",
                trainingBuilding.getTroop().getTitle(),
                trainingBuilding.getAmount(),
                TextFormatter.formatDuration(getDuration()));
    }

    @Override
    public int getDuration() {
        return trainingBuilding.getRemainingTime();
    }

    @Override
    public float getProgress() {
        return trainingBuilding.getScore();
    }

    @Override
    public boolean isActive() {
        return trainingBuilding.isActive();
    }

    @Override
    public boolean isCancellable() {
        return isActive();
    }

    @Override
    public boolean isShortenable() {
        return false;
    }

    @Override
    public SpeedupType getType() {
        // The speedup type reported here matches the one attachTo sends, so item filtering and
        // item use agree.
        return isWall() ? SpeedupType.TRAIN_WALL : SpeedupType.TRAIN;
    }


    @Override
    public void shorten() {
        if (isWall()) {
            PlayerActions.speedUpWallTraining();
        } else {
            PlayerActions.speedUpTraining();
        }
    }

    @Override
    public void attachTo(Item item) {
        if (isWall()) {
            PlayerActions.applyItemEffect(item, SpeedupType.TRAIN_WALL);
        } else {
            PlayerActions.applyItemEffect(item, SpeedupType.TRAIN);
        }
    }

    @Override
    public String getKey() {
        // The key is the task object's hashCode behind a "train_" prefix.
        return String.format("train_%d", trainingBuilding.hashCode());
    }

    /**
     * True only for WALL; given the constructor check, false always means BARRACK.
     */
    public boolean isWall() {
        return trainType == BootcampType.WALL;
    }
}

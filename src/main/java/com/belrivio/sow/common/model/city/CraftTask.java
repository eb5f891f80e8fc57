/*
 * Tracks one equipment craft in a city: the recipe, the ingredient item ids taken for it, a cost
 * reduction ratio and an item id reserved at start, with progress growing at the city's craft
 * speed. startCraft fills the state and updateProgress folds elapsed time into progress. When the
 * task is due, update hands the city to the shared CraftListener rather than finishing the craft
 * itself. cancel returns the cost and ingredients, then resets.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class CraftTask extends TrackedObject implements Rankable {
    /**
     * Shared by every task and called from update, so it must be set through setListener before
     * any craft is due.
     */
    private static CraftListener listener = null;
    @JsonView
    private City city;
    @JsonName(name = "i")
    private int[] ingredients;
    @JsonName(name = "c")
    private int costReduceRatio;
    @JsonName(name = "id")
    private int reservedItemId;
    @JsonName(name = "r")
    private int recipeId;
    @JsonName(name = "u")
    private int updateTime;
    @JsonName(name = "p")
    private long progress;
    @JsonName(name = "m")
    private long maxProgress;
    @JsonView
    private EquipmentRecipe recipe;

    public static void setListener(CraftListener craftListener) {
        listener = craftListener;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void reset() {
        // Clearing recipeId is what makes isActive false, so only that field is tracked.
        this.recipeId = 0;
        track(UserField.recipeID);
        this.reservedItemId = 0;
        this.recipe = null;
        this.costReduceRatio = 0;
        this.updateTime = 0;
        this.progress = 0;
        this.maxProgress = 0;
    }

    @Override
    public boolean isActive() {
        return this.recipeId != 0;
    }

    public boolean isReady() {
        return isActive() && getDueTime() <= this.city.getPlayer().getSecond();
    }

    public int getRecipeId() {
        return this.recipeId;
    }

    public EquipmentRecipe getRecipe() {
        // Looked up by id on first use when only recipeId was loaded; an idle task returns null.
        if (this.recipe == null && this.recipeId != 0) {
            this.recipe = EquipmentRecipe.findById(this.recipeId);
        }
        return this.recipe;
    }

    public int[] getIngredients() {
        return this.ingredients;
    }

    public void startCraft(EquipmentRecipe recipe, int[] ingredients, int costReduceRatio) {
        this.recipe = recipe;
        Player user = this.city.getPlayer();
        this.recipeId = recipe.getId();
        this.ingredients = ingredients;
        // Drawn from the player's nextClientId counter when the craft starts and kept until reset.
        this.reservedItemId = user.nextClientId();
        this.costReduceRatio = costReduceRatio;
        this.updateTime = user.getSecond();
        this.progress = 0;
        // Craft time is scaled by 100 as in construction, so at rate 100 a 90 second recipe needs
        // 9000 points, which is 90 seconds.
        this.maxProgress = ((long) recipe.getCraftTime()) * 100;
        trackAll(UserField.recipeID, UserField.ingredients, UserField.reservedItemID, UserField.costReduceRatio, UserField.updateTime, UserField.progress, UserField.maxProgress);
        EventReporter.sendCraftStart(this.city);
    }

    public void addProgress(int seconds) {
        // Progress is updated first, then the skipped seconds at the current rate are added,
        // capped at maxProgress.
        updateProgress();
        this.progress = Math.min(this.progress + (((long) seconds) * getRate()), this.maxProgress);
        track(UserField.progress);
        EventReporter.sendCraftShorten(this.city);
    }

    public void cancel() {
        // Releases the recipe cost for one craft with the stored costReduceRatio, then gives the
        // ingredient ids back to the inventory. getRecipe must resolve, so this needs a non-zero
        // recipeId.
        this.city.releaseCraft(getRecipe().getCost(), 1, this.costReduceRatio);
        this.city.getPlayer().getInventory().addItemIds(this.ingredients);
        EventReporter.sendCraftCancel(this.city);
        reset();
    }

    public int getRemainingTime() {
        return Math.max(getDueTime() - this.city.getPlayer().getSecond(), 0);
    }

    @Override
    public float getScore() {
        // Not stored: 1.0 once the points left fit into the time since updateTime, otherwise the
        // fraction reached when that time is counted.
        int elapsedTime = this.city.getPlayer().getSecond() - this.updateTime;
        long rate = getRate();
        return rate != 0 && ((int) CommonUtils.ceilDivLong(this.maxProgress - this.progress, rate)) <= elapsedTime ? 1.0f : ((float) ((((long) elapsedTime) * rate) + this.progress)) / ((float) this.maxProgress);
    }

    public int getTotalTime() {
        return getRate() == 0 ? Integer.MAX_VALUE : (int) CommonUtils.ceilDivLong(this.maxProgress, getRate());
    }

    @Override
    public int getDueTime() {
        // updateTime plus the seconds still needed, rounded up. With 3000 points left at rate 200
        // this is updateTime + 15; rate 0 gives Integer.MAX_VALUE.
        return getRate() == 0 ? Integer.MAX_VALUE : (((int) CommonUtils.ceilDivLong(this.maxProgress - this.progress, getRate())) + this.updateTime);
    }

    public int getReservedItemId() {
        return this.reservedItemId;
    }

    @Override
    public void update() {
        if (isActive() && isReady()) {
            // This method itself neither resets the task nor changes the city.
            listener.onCraftFinished(this.city);
        }
    }

    public void updateProgress() {
        if (isActive()) {
            int currentTime = this.city.getPlayer().getSecond();
            int elapsedTime = currentTime - this.updateTime;
            long rate = getRate();
            if (rate == 0) {
                this.updateTime = currentTime;
            } else {
                int requiredTime = (int) CommonUtils.ceilDivLong(this.maxProgress - this.progress, rate);
                // When finished, updateTime moves only to the finish moment and progress is pinned
                // at maxProgress.
                if (requiredTime <= elapsedTime) {
                    this.updateTime += requiredTime;
                    this.progress = this.maxProgress;
                } else {
                    this.updateTime = currentTime;
                    this.progress += ((long) elapsedTime) * rate;
                }
            }
            trackPair(UserField.updateTime, UserField.progress);
        }
    }

    private long getRate() {
        return this.city.getCraftSpeed();
    }

    public String getRecipeName() {
        return getRecipe().getTitle();
    }
}

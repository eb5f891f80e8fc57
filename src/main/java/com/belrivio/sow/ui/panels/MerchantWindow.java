/*
 * Merchant shop pane. onCreate requests the shop snapshot, and MerchantDataCallback stores it in
 * model and selectedDeal and then calls build. build loads the layout JSON, adds one deal row per
 * daily schedule entry, turns the layout into actors with the skin and fills them. Rows are filled
 * by fillDeal, either directly or through the shrink, DealRevealAction and grow sequence in
 * updateDeal. The purchase and reset callback chains write new snapshots into model and call back
 * into updateDeal, setDealsAnimated and updateResetCash, while resource labels refresh on
 * ResourceChanged events until onClose.
 */
package com.belrivio.sow.ui.panels;

import static com.badlogic.gdx.math.Interpolation.sineIn;
import static com.badlogic.gdx.math.Interpolation.sineOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.common.model.merchant.MerchantDealSnapshot;
import com.belrivio.sow.common.model.merchant.MerchantRank;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ButtonElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.AnimatedImage;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.visual.TextureCache;

public class MerchantWindow extends PaneGroup implements GameEventListener {

    /**
     * Skin used by rebuildGroup in build and by each purchase button's createActor, so setSkin has
     * to be called before the snapshot arrives.
     */
    private UiNode skin;
    private ContainerElement layout;
    private ContainerElement dealContainer;
    /**
     * Latest shop snapshot; package-private because the callback classes replace it after each
     * fetch, purchase or reset.
     */
    MerchantDealSnapshot model;
    /**
     * Deal shown in the hot deal slot; only MerchantDataCallback sets it, from the first snapshot.
     */
    MerchantDeal selectedDeal;

    public MerchantWindow setSkin(UiNode skinUrl) {
        this.skin = skinUrl;
        return this;
    }

    /**
     * Order matters here. Deal rows must be added to the layout description before rebuildGroup
     * creates the actors, and setupListeners finds actors by name, so it can only run after
     * rebuildGroup.
     */
    final void build() {
        layout = UiHelper.getGroup("ui/merchant/merchant.json");
        dealContainer = layout.findGroup("dealContainer");

        addDeals();
        layout.rebuildGroup(skin, this);
        setupListeners();
    }

    /**
     * Stacks one deal.json row per dailySchedules entry, named deal#0, deal#1 and so on so
     * updateDeal can find them. Each row's y is the sum of the heights of the rows before it, e.g.
     * rows of height 150 sit at 0, 150 and 300.
     */
    private void addDeals() {
        fillHotDeal();
        float yShift = 0;
        for (int i = 0; i < model.dailySchedules.size(); i++) {
            ContainerElement deal = UiHelper.getGroup("ui/merchant/deal.json");
            deal.name = "deal#" + i;
            deal.y = yShift;
            dealContainer.addChild(deal);
            yShift += deal.height;
        }
    }

    /**
     * Writes the hot deal into layout elements before any actor exists. When the item total is not
     * positive, deleteImage is hidden and the original price label keeps its layout text.
     */
    private void fillHotDeal() {
        layout.findJoint("hotDealIconImage").file = selectedDeal.getResourceName();
        layout.findSwitch("hotDealName").text = selectedDeal.getName();
        layout.findSwitch("hotDealCash").text = TextFormatter.formatNumber(selectedDeal.getCash());

        if (selectedDeal.getItemTotal() > 0) {
            layout.findSwitch("hotDealOriginalCash").text = TextFormatter.formatNumber(selectedDeal.getItemTotal());
        } else {
            layout.findJoint("deleteImage").visible = false;
        }
    }

    private void setupListeners() {
        // The first fill runs without animation, because the rows have only just been created.
        setDealsAnimated(false);
        updateResetCash();
        startResetTimer();
        updateResources();

        // findActor finds this button only because rebuildGroup added the layout's actors to this
        // group.
        Button reset = findActor("resetButton");
        reset.addListener(new ResetButtonListener(this));

        if (selectedDeal.hasHero()) {
            Image icon = findActor("hotDealIconImage");
            icon.addListener(new HotDealIconListener(this));
        }
    }

    /**
     * Shows the snapshot's rankCost as the reset price; runs again after a reset replaces model.
     */
    final void updateResetCash() {
        StyledTextImage buyResetCost = findActor("resetCashText");
        buyResetCost.setText(TextFormatter.formatNumber(model.rankCost));
    }

    /**
     * The timer action never finishes, so the countdown updates every frame while the label stays
     * on stage.
     */
    private void startResetTimer() {
        StyledTextImage resetTimer = findActor("resetTimer");
        resetTimer.addAction(new ResetTimerAction(this, resetTimer));
    }

    /**
     * Reads current amounts from the player's city and pushes each into its label through the int
     * formatter; runs from setupListeners and on each ResourceChanged event.
     */
    private void updateResources() {
        City city = PlayerActions.getCity();

        StyledTextImage oreText = findActor("oreText");
        StyledTextImage goldText = findActor("goldText");
        StyledTextImage woodText = findActor("woodText");
        StyledTextImage foodText = findActor("foodText");
        StyledTextImage stoneText = findActor("stoneText");

        foodText.setFormatterArg(TextFormatter.intFormatter, city.getFood());
        woodText.setFormatterArg(TextFormatter.intFormatter, city.getWood());
        stoneText.setFormatterArg(TextFormatter.intFormatter, city.getStone());
        oreText.setFormatterArg(TextFormatter.intFormatter, city.getOre());
        goldText.setFormatterArg(TextFormatter.intFormatter, city.getGold());
    }

    /**
     * Rows are matched to schedules by position: entry i goes to actor deal#i, so dailySchedules
     * must not hold more entries than the rows addDeals created.
     */
    void setDealsAnimated(boolean animated) {
        for (int i = 0; i < model.dailySchedules.size(); i++) {
            int dealId = model.dailySchedules.get(i);
            updateDeal(i, dealId, animated);
        }
    }

    /**
     * The animated path flattens the row to zero vertical scale over 0.4 s while moving it up by
     * half its height, so it shrinks toward its middle. DealRevealAction then swaps in the new
     * deal, and a second 0.4 s step restores scale and position. For a row at y 300 with height
     * 150, the midpoint target is y 375, and the return target is the y of 300 captured when the
     * sequence is built.
     */
    void updateDeal(int index, int dealId, boolean animated) {
        MerchantDeal deal = MerchantDeal.findById(dealId);
        Group dealGroup = findActor("deal#" + index);

        if (animated) {
            dealGroup.addAction(sequence(
                parallel(
                    scaleTo(1, 0, 0.4f, sineOut),
                    moveTo(dealGroup.getX(), dealGroup.getY() + dealGroup.getHeight() / 2, 0.4f, sineOut)),
                new DealRevealAction(this, dealGroup, deal, index),
                parallel(
                    scaleTo(1, 1, 0.4f, sineIn),
                    moveTo(dealGroup.getX(), dealGroup.getY(), 0.4f, sineIn))));
        } else {
            fillDeal(dealGroup, deal, index);
        }
    }

    /**
     * Can run again on the same row: fillDeal removes old hero listeners, clears old shine images
     * and replaces the purchase button.
     */
    void fillDeal(Group group, MerchantDeal deal, int index) {
        setDealBackground(group, deal);
        setDealIcon(group, deal);
        StyledTextImage name = group.findActor("name");
        String dealName = deal.getName();
        // A deal named Ore with 5 items shows as "Ore x5", while a count of 0 shows the bare name.
        name.setText(deal.getItemCount() > 0 ? String.format("%s x%d", dealName, deal.getItemCount()) : dealName);

        StyledTextImage rank = group.findActor("rank");
        // Only GOOD and PREMIUM get a rank label, and addDealAnimations gives only these ranks
        // shine effects; other ranks get an empty label.
        if (deal.getRank() == MerchantRank.GOOD || deal.getRank() == MerchantRank.PREMIUM) {
            rank.setText(deal.getRank().toString());
        } else {
            rank.setText("");
        }

        addDealAnimations(group, deal);
        setupPurchaseButton(group, deal, index);
    }

    private void setDealBackground(Group group, MerchantDeal deal) {
        Image background = group.findActor("background");
        Texture texture = TextureCache.getTexture(deal.getRank().getImagePath());
        // The region spans the whole texture.
        TextureRegion region = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
        background.setDrawable(new TextureRegionDrawable(region));
    }

    private void setDealIcon(Group group, MerchantDeal deal) {
        Image icon = group.findActor("iconImage");
        Texture texture = TextureCache.getTexture(deal.getResourceName());
        // centered square crop of the icon texture
        int shift = Math.min(texture.getWidth(), texture.getHeight());
        // For a 200x120 texture, shift is 120 and the origin is (40, 0), giving a 120x120 square
        // from the middle.
        TextureRegion region = new TextureRegion(texture,
            (texture.getWidth() - shift) / 2,
            (texture.getHeight() - shift) / 2,
            shift,
            shift);
        icon.setDrawable(new TextureRegionDrawable(region));

        // Walks backwards so removing a listener does not shift the ones still to be checked. This
        // drops the listener left by the row's previous deal before the new deal decides whether
        // to add one.
        for (int i = icon.getListeners().size - 1; i >= 0; i--) {
            if (icon.getListeners().get(i) instanceof DealIconListener) {
                icon.removeListener(icon.getListeners().get(i));
            }
        }
        if (deal.hasHero()) {
            icon.addListener(new DealIconListener(this, deal));
        }
    }

    private void addDealAnimations(Group group, MerchantDeal deal) {
        Group animationGroup = group.findActor("animationGroup");
        // Disables touch on the overlay group so the shine images take no input.
        animationGroup.setTouchable(Touchable.disabled);
        // Removes the previous deal's shine images so repeated fills do not stack them.
        animationGroup.clearChildren();

        if (deal.getRank() == MerchantRank.GOOD || deal.getRank() == MerchantRank.PREMIUM) {
            // Six light frames at 0.07 s each make a 0.42 s sweep, played once in NORMAL mode.
            TextureRegion[] lightShine = new TextureRegion[6];
            for (int i = 0; i < 6; i++) {
                String path = String.format("images_ext/ani/merchant/%s/light/light_%04d.png", deal.getRank().toString().toLowerCase(), i);
                Texture texture = TextureCache.getTexture(path);
                lightShine[i] = new TextureRegion(texture);
                lightShine[i].flip(false, false);
            }

            Animation lightAnimation = new Animation(0.07f, lightShine);
            lightAnimation.setPlayMode(Animation.PlayMode.NORMAL);

            // Width and height both use the horizontal scale factor, which keeps the 638:152
            // proportion.
            AnimatedImage image = new AnimatedImage();
            image.setWidth(ScreenScale.getScaleX() * 638);
            image.setHeight(ScreenScale.getScaleX() * 152);
            image.setAnimation(lightAnimation);
            animationGroup.addActor(image);
            image.play();

            // Replays the one-shot light forever: wait until the sweep ends, pause 2 s, then
            // rewind and play.
            image.addAction(forever(sequence(
                new AnimationWaitAction(this, image),
                delay(2f),
                new AnimationRestartAction(this, image))));

            // Fifteen star frames at 0.066 s each make a 0.99 s cycle, set to LOOP.
            TextureRegion[] starsShine = new TextureRegion[15];
            for (int i = 0; i < 15; i++) {
                String path = String.format("images_ext/ani/merchant/%s/star/star_%04d.png", deal.getRank().toString().toLowerCase(), i);
                Texture texture = TextureCache.getTexture(path);
                starsShine[i] = new TextureRegion(texture);
                starsShine[i].flip(false, false);
            }

            Animation starsAnimation = new Animation(0.066f, starsShine);
            starsAnimation.setPlayMode(Animation.PlayMode.LOOP);

            AnimatedImage image2 = new AnimatedImage();
            image2.setWidth(ScreenScale.getScaleX() * 638);
            image2.setHeight(ScreenScale.getScaleX() * 152);
            image2.setAnimation(starsAnimation);
            animationGroup.addActor(image2);
        }
    }

    /**
     * Builds a fresh purchase button from purchaseButton.json for this deal and swaps it in for
     * the row's current one.
     */
    private void setupPurchaseButton(Group group, MerchantDeal deal, int index) {
        ResourceCost cost = deal.getCost();
        int cash = deal.getCash();
        ButtonElement button = UiHelper.getStyle("ui/merchant/purchaseButton.json", ButtonElement.class);
        ImageElement markIcon = button.findJoint("costIconImage");

        // The price currency is picked in this order: cash, gold, wood, stone, ore, food. The
        // first positive one sets the icon, its placement and the amount shown, e.g. 0 cash, 0
        // gold and 300 wood shows 300 with the wood icon. Gold keeps the icon position and size
        // from the JSON. If nothing is positive, the amount shown stays the deal's cash.
        if (cash > 0) {
            markIcon.x = 31;
            markIcon.y = 30;
            markIcon.file = "images/icon/mark_hardcurrency003.png";
            markIcon.width = 30f;
            markIcon.height = 32f;
        } else if (cost.gold > 0) {
            cash = cost.gold;
            markIcon.file = ResourceType.GOLD.getMarkIconPath();
        } else if (cost.wood > 0) {
            markIcon.x = 27;
            markIcon.y = 29;
            markIcon.file = ResourceType.WOOD.getMarkIconPath();
            markIcon.width = 37f;
            markIcon.height = 28f;
            cash = cost.wood;
        } else if (cost.stone > 0) {
            markIcon.x = 28;
            markIcon.y = 28;
            markIcon.file = ResourceType.STONE.getMarkIconPath();
            markIcon.width = 35f;
            markIcon.height = 31f;
            cash = cost.stone;
        } else if (cost.ore > 0) {
            markIcon.x = 26;
            markIcon.y = 28;
            markIcon.file = ResourceType.ORE.getMarkIconPath();
            markIcon.width = 38f;
            markIcon.height = 32f;
            cash = cost.ore;
        } else if (cost.food > 0) {
            markIcon.x = 28;
            markIcon.y = 30;
            markIcon.file = ResourceType.FOOD.getMarkIconPath();
            markIcon.width = 33f;
            markIcon.height = 27f;
            cash = cost.food;
        }

        LabelElement markText = button.findSwitch("costValueText");
        markText.setText(TextFormatter.formatNumber(cash));

        LabelElement originalCash = button.findSwitch("originalCashText");
        LabelElement discountCost = button.findSwitch("discountCashText");
        ImageElement discount = button.findJoint("deleteImage");

        int itemTotal = deal.getItemTotal();
        // With a positive item total, the price moves to the discount label and the item total is
        // shown as the original price; otherwise only the plain price label is visible.
        if (itemTotal > 0) {
            markText.visible = false;
            discountCost.setText(TextFormatter.formatNumber(cash));
            discountCost.visible = true;
            originalCash.setText(TextFormatter.formatNumber(itemTotal));
            originalCash.visible = true;
            discount.visible = true;
        } else {
            markText.visible = true;
            discountCost.visible = false;
            originalCash.visible = false;
            discount.visible = false;
        }

        Player player = PlayerActions.getPlayer();
        // Disabled when there is a resource cost the city cannot afford, or when the deal has a
        // cash price above the player's inventory cash.
        boolean isDisabled = (deal.getCost() != null && !player.getCity().canAfford(deal.getCost())
            || deal.getCash() > 0 && player.getInventory().getCash() < deal.getCash());

        button.isDisabled = isDisabled;

        // The new actor takes the old button's position before the old one is removed, so the name
        // lookup in bindPurchaseClick can only reach the new button.
        Button actor = (Button) button.createActor(skin);
        Button oldButton = group.findActor("purchaseButton");
        actor.setX(oldButton.getX());
        actor.setY(oldButton.getY());
        oldButton.remove();
        group.addActor(actor);

        bindPurchaseClick(group, deal, index);
    }

    private void bindPurchaseClick(Group group, MerchantDeal deal, int index) {
        int dealId = deal.getId();
        Button purchaseButton = group.findActor("purchaseButton");
        // Disabled buttons get no click listener, so an unaffordable deal never opens the purchase
        // dialog.
        if (!purchaseButton.isDisabled()) {
            purchaseButton.addListener(new PurchaseClickListener(this, dealId, index));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only loading starts here; the UI is built when the snapshot reaches
        // MerchantDataCallback.
        PlayerActions.fetchShopItems(new MerchantDataCallback(this, getStage()));
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onClose() {
        super.onClose();
        // Undoes the registration made in MerchantDataCallback.
        GameServices.getResourceManager().removeListener(GameEvent.ResourceChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object subject) {
        // Only ResourceChanged is handled; other events are ignored.
        switch (event) {
            case ResourceChanged:
                updateResources();
                break;
        }
    }
}

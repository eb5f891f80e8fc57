/*
 * Builds the city HUD from the ui/hud.json layout, then wires its buttons, timers and march icons
 * to the player's city. setup stores the city and runs refresh, which goes in a fixed order: find
 * the earliest purchasable effect end time, load the layout, bind listeners, then apply the
 * expanded state. refresh runs again in three cases: when that end time passes in act, when a
 * protection timer ends, and after a changed currency promotion is dismissed. The promotion field
 * and the expanded flag carry over from one refresh to the next and shape how the next layout is
 * built.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance2.BuffListPanel;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.GameConfig;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.shop.ProductBonus;
import com.belrivio.sow.common.model.shop.ShopProduct;
import com.belrivio.sow.common.model.shop.ShopProductData;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;
import java.util.List;

public class CityHud extends Group {

    /**
     * City read from PlayerActions in setup; refresh needs it set first, and listeners in this
     * package also read it.
     */
    City playerData;
    private Actor attackIcon;
    private Actor supportIcon;
    private Actor incomingMarches;
    /**
     * Y of incomingMarches as laid out, read in bindMarches before setExpanded shifts it.
     */
    private float marchesBaseY;
    /**
     * Smallest getEffectEndTime value over the purchasable city effects, or Integer.MAX_VALUE when
     * there are none; act compares it to the player's second.
     */
    private int cheapestEffectCost;
    private boolean expanded;
    /**
     * Current promotion product, or null; it is kept across refreshes so loadLayout can add its
     * bonus icon.
     */
    private ShopProduct promotion;
    /**
     * Shown only while collapsed, the reverse of the other children.
     */
    private Actor kingdomMapButton;

    public CityHud() {
    }

    /**
     * Returns this so creation and setup can be chained.
     */
    public CityHud setup(boolean expanded) {
        playerData = PlayerActions.getCity();
        this.expanded = expanded;
        refresh();
        isActive2();
        return this;
    }

    final void refresh() {
        findCheapestEffectCost();
        loadLayout();
        bindListeners();
        // Runs last because it needs incomingMarches and its base Y, which bindMarches sets.
        setExpanded(expanded);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;

        // Every child except incomingMarches follows the expanded flag; kingdomMapButton is then
        // set to the opposite.
        for (Actor actor : getChildren()) {
            if (actor != incomingMarches) {
                actor.setVisible(expanded);
                if (actor == kingdomMapButton) {
                    actor.setVisible(!expanded);
                }
            }
        }

        // When collapsed, the marches move up by 80 scaled units; e.g. a min scale of 1.5 puts
        // them 120 above the base Y.
        float diff = 80 * ScreenScale.getMinScale();
        incomingMarches.setY(this.expanded ? marchesBaseY : marchesBaseY + diff);
    }

    private void findCheapestEffectCost() {
        // Starting from Integer.MAX_VALUE lets the min keep any smaller end time; e.g. end times
        // 500 and 0 give 0.
        cheapestEffectCost = Integer.MAX_VALUE;
        for (ItemEffect effect : ItemEffect.PURCHASABLE_CITY_EFFECTS) {
            int cost = playerData.getEffectEndTime(effect);
            cheapestEffectCost = Math.min(cost, cheapestEffectCost);
        }
    }

    public void isActive2() {
    }

    /**
     * Rereads the currency products of the game config and hands them to applyProducts.
     */
    public void refreshProducts() {
        List<ShopProduct> products = new ArrayList<>();
        for (ShopProductData data : GameConfig.getInstance().getCurrencyProducts()) {
            products.add(data.toShopProduct());
        }
        applyProducts(products);
    }

    /**
     * The promotion is the first product with a bonus that is on sale now. Only a change of it
     * dismisses the old icon and rebuilds the HUD.
     */
    final void applyProducts(List<ShopProduct> products) {
        // Whether a product is active is judged at the player's current second.
        int now = PlayerActions.getPlayer().getSecond();
        ShopProduct newPromotion = null;
        for (ShopProduct p : products) {
            if (p.getBonus() != ProductBonus.NONE && p.isActiveAt(now)) {
                newPromotion = p;
                break;
            }
        }
        // Null before and after counts as no change, so nothing is rebuilt while no promotion
        // exists.
        if (differsFrom(promotion, newPromotion)) {
            promotion = newPromotion;
            dismissPromotion();
        }
    }

    private void dismissPromotion() {
        Actor effectIcon = findActor("currencyPromotionEffect");
        // With no icon on screen there is nothing to fade, so the HUD is rebuilt at once.
        if (effectIcon == null) {
            refresh();
        } else {
            // Old actions and listeners are cleared so the icon stops reacting during its 0.6
            // second fade; RefreshDelayAction rebuilds the HUD after the icon hides.
            effectIcon.clearActions();
            effectIcon.clearListeners();
            effectIcon.addAction(Actions.sequence(Actions.fadeOut(0.6f),
                    Actions.hide(),
                    new RefreshDelayAction(this)));
        }
    }

    private boolean differsFrom(ShopProduct promotion, ShopProduct newPromotion) {
        // Promotions count as equal when both are null or both share a productId; if only one is
        // null they always differ.
        if (promotion == null && newPromotion == null) {
            return false;
        }

        if (promotion != null && newPromotion != null) {
            return promotion.productId != newPromotion.productId;
        }

        return true;
    }

    private void loadLayout() {
        var layout = UiHelper.getLayout("ui/hud.json");

        // Side buttons are placed before the promotion icon is added and before the layout builds
        // actors into this group.
        layoutSideButtons(layout);
        addPromotionEffect(layout);
        layout.layout(this);
    }

    private void addPromotionEffect(UiNode layout) {
        if (promotion != null) {
            // The lowercased bonus name picks the JSON file; the icon is centred in a 160-wide
            // area, e.g. a width of 100 gives x = 30.
            ContainerElement bonusIcon = UiHelper.getGroup(String.format("ui/cash/promote/%s.json",
                    promotion.getBonus().name().toLowerCase()));
            bonusIcon.name = "currencyPromotionEffect";
            bonusIcon.x = (160 - bonusIcon.width) / 2;
            layout.addChild(bonusIcon);
        }
    }

    private void layoutSideButtons(RootLayout layout) {
        var activeButtons = new ArrayList<UiNode>();

        // buffGroup is always first, so its y is where the stack starts.
        activeButtons.add(layout.findChild("buffGroup"));

        var protectionButton = layout.findChild("cityProtection");
        var cityProtection = playerData.getActiveEffect(ItemEffect.PROTECT_CITY);
        if (cityProtection != null && cityProtection.isRunning()) {
            activeButtons.add(protectionButton);
        } else {
            // Hiding it here also makes bindProtection skip this button.
            protectionButton.visible = false;
        }

        activeButtons.add(layout.findChild("loginReward"));

        // lordSkill joins the stack only while there are spare skill points, and its label shows
        // their count.
        if (playerData.getAvailableSkillPoints() > 0) {
            UiNode lordSkill = layout.findChild("lordSkill");
            var remainLordSkillPoint = lordSkill.findSwitch("remainLordSkillPoint");
            remainLordSkillPoint.text = String.valueOf(playerData.getAvailableSkillPoints());
            activeButtons.add(layout.findChild("lordSkill"));
        }

        // Stack the visible side buttons one above the other
        float y = activeButtons.get(0).y;
        // Each button sits 5 above the top of the previous one; e.g. buffGroup at y 200 with
        // height 60 puts the next button at 265.
        for (UiNode button : activeButtons) {
            button.y = y;
            y += button.height + 5f;
        }
    }

    private void bindListeners() {
        // The group itself takes no touches; only its children do.
        setTouchable(Touchable.childrenOnly);
        bindBuffButton();
        bindProtection();
        bindLoginReward();
        bindGuideButton();
        bindMarches();
        bindMission();
        bindLordSkill();
        bindKingdomMap();
    }

    private void bindGuideButton() {
        Actor openingGuide = findActor("guide");
        // Guide and mission share this Y: (10 + bottom padding) times the aspect ratio, e.g.
        // padding 20 and ratio 1.5 give 45.
        openingGuide.setY((10 + ScreenScale.getBottomPadding()) * ScreenScale.getAspectRatio());
        openingGuide.addListener(new GuideClickListener(this));
    }

    private void bindBuffButton() {
        findActor("buff").addListener(new BuffClickListener(this));
        var effect = (Image) findActor("buffEffect");
        // An end time of zero removes the pulsing glow; otherwise the glow fades to 0 over 0.9
        // seconds and back over 1 second, repeating forever, and takes no touches.
        if (cheapestEffectCost == 0) {
            effect.remove();
        } else {
            effect.setTouchable(Touchable.disabled);
            effect.addAction(Actions.forever(Actions.sequence(Actions.alpha(0f, 0.9f),
                    Actions.alpha(1f, 1f))));
        }
    }

    /**
     * Shared by the buff and protection buttons; the HUD must already be on a stage, because the
     * dialog is added there.
     */
    final void openBuffDialog() {
        BuffListPanel dlg = new BuffListPanel();
        dlg.setCity(playerData);
        getStage().addActor(dlg);
    }

    private void bindProtection() {
        Actor cityProtection = findActor("cityProtection");
        // Only a protection button that layoutSideButtons left visible gets a listener and a
        // countdown.
        if (cityProtection != null && cityProtection.isVisible()) {
            cityProtection.addListener(new ProtectionClickListener(this));
            var cityProtectionEffect = playerData.getActiveEffect(ItemEffect.PROTECT_CITY);
            StyledTextImage remainProtectionTime = (StyledTextImage) findActor("remainProtectionTime");

            // The label updates each second until protection ends; RefreshAction2 then rebuilds
            // the HUD, so the button drops out of the stack.
            remainProtectionTime.addAction(Actions.sequence(
                    new ProtectionTimerAction(this, 1f, cityProtectionEffect, remainProtectionTime),
                    new RefreshAction2(this)
            ));
        }
    }

    private void bindLoginReward() {
        findActor("loginReward").addListener(new LoginRewardClickListener(this));
    }

    private void bindMarches() {
        incomingMarches = findActor("incomingMarches");
        // Base Y is read here, before setExpanded shifts the marches.
        marchesBaseY = incomingMarches.getY();
        attackIcon = findActor("incomingAttack");
        supportIcon = findActor("incomingSupport");
        attackIcon.addListener(new WatchtowerClickListener(this, attackIcon));
        supportIcon.addListener(new WatchtowerClickListener(this, supportIcon));
        addAction(new TimedAction(this, 0.5f, true));
    }

    private void bindMission() {
        var mission = (Group) findActor("mission");
        mission.setY((10 + ScreenScale.getBottomPadding()) * ScreenScale.getAspectRatio());
        mission.addListener(new OpenDialogListener(this));
        StyledTextImage missionLabel = (StyledTextImage) mission.findActor("text");
        // The mission label is refreshed each second from the mission receipt.
        missionLabel.addAction(new MissionTimerAction(this, 1f, true, missionLabel));
    }

    private void bindLordSkill() {
        findActor("lordSkillButton").addListener(new LordSkillClickListener(this));
    }

    private void bindKingdomMap() {
        kingdomMapButton = findActor("kingdomMapButton");
        kingdomMapButton.addListener(new KingdomMapClickListener(this));
    }

    final void updateMarchIcons() {
        // Both icons need watchtower level 2 or higher; attack also needs background mode, and
        // support needs display mode.
        int watchToweLevel = PlayerActions.getCity()
                .getBuildingLevel(BuildingType.WATCHTOWER);
        boolean attackVisible =
                PlayerActions.isBackgroundMode() && 2 <= watchToweLevel;
        boolean supportVisible =
                PlayerActions.isDisplayMode() && 2 <= watchToweLevel;
        attackIcon.setVisible(attackVisible);
        supportIcon.setVisible(supportVisible);
        if (supportVisible) {
            // With both icons shown, support goes one support-icon height below attack; e.g.
            // attack at y 300 with height 50 puts support at 250, otherwise at 300.
            float diff = !attackVisible ? 0 : supportIcon.getHeight();
            supportIcon.setY(attackIcon.getY() - diff);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        var player = PlayerActions.getPlayer();
        // Once the earliest end time is positive and the player's second has reached it, the HUD
        // is rebuilt, which also recomputes that time.
        if (cheapestEffectCost > 0 && cheapestEffectCost <= player.getSecond()) {
            refresh();
        }
    }
}

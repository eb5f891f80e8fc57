/*
 * Builds an information dialog for one map tile. bind stores the city, its player, the tile and a
 * flag, then populate fills the dialog: a base layout plus a child container picked by tile type,
 * button disabling, tap listeners and a gauge updater. The child builders decide which buttons are
 * shown, relabelled, renamed or disabled. They base this on ownership, shared alliance,
 * protection, shields and wonder state. addListeners looks buttons up by actor name, so a name set
 * in a builder decides which listener that button gets.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.Wonder;
import com.belrivio.sow.common.model.tile.WonderState;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ToggleButtonElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ProgressBar2;

import java.util.Map;

public class TileInfoDialog extends Dialog {
    City session;
    Tile tile;
    Player player;
    private boolean interactive;

    /**
     * Player is read from s, so s must not be null. The method returns this so callers can chain
     * it.
     */
    public TileInfoDialog bind(City s, Tile t, boolean interactive) {
        session = s;
        player = s.getPlayer();
        tile = t;
        this.interactive = interactive;

        populate();

        return this;
    }

    /**
     * The order matters. The layout must exist before findActor can resolve any button. Disabling
     * must come before addListeners, because listeners go only to buttons that are still enabled.
     */
    final void populate() {
        setupBaseInfo();
        disableButtons();
        addListeners();
        addGaugeAction();
    }

    private void setupBaseInfo() {
        RootLayout root = UiHelper.getLayout("ui/tile/baseTileInfoDialog.json");
        LabelElement title = root.findSwitch("title");
        title.text = tile.getName();
        // Stays null for any tile type the switch does not handle, and is then passed to layout as
        // null.
        ContainerElement child = null;
        switch (tile.getType()) {
            case SITE:
                // A site with an owner shows city details; an unowned site shows plain site info.
                child = tile.isOwnedSite() ? createCityInfo() : createSiteInfo();
                break;
            case RESOURCE:
                child = createCampInfo();
                break;
            case NORTHLING:
                child = createNorthlingInfo();
                break;
            case WONDER:
                child = createWonderInfo();
                break;
        }
        // Starts the favorite toggle checked when the tile is bookmarked, so its look matches the
        // remove path in FavoriteClickListener.
        if (player.getPreferences().hasBookmark(tile.getX(), tile.getY())) {
            ToggleButtonElement favoriteButton = (ToggleButtonElement) root.findChildAs("favorite", ToggleButtonElement.class);
            favoriteButton.isChecked = true;
        }
        layout(root, child);
    }

    /**
     * Returns false for a missing actor or one that is not a Button. A listener is therefore
     * attached only to an existing, enabled Button.
     */
    private boolean isEnabled(String actorName) {
        Actor actor = findActor(actorName);
        if (actor instanceof Button) {
            return !((Button) actor).isDisabled();
        } else {
            return false;
        }
    }

    private void disableButtons() {
        // With the flag set, every action button is disabled, so addListeners attaches none of the
        // gated listeners. The guide icon, which is not gated, still gets its listener.
        if (interactive) {
            disableButton("scout");
            disableButton("attack");
            disableButton("reinforcement");
            disableButton("withdraw");
            disableButton("teleport");
            disableButton("transport");
            // Favorite is detached rather than disabled. findActor then returns null for it, and
            // isEnabled skips it.
            removeButton("favorite");
            disableButton("enterMyCity");
            disableButton("detailMining");

            disableButton("guideIcon");
            disableButton("grantTitle");

            disableButton("incomingWonder");
            disableButton("itemCandidate");
            disableButton("detailWonder");
        }
    }

    private void disableButton(String buttonName) {
        // The cast runs before the null check, so any actor found under these names must be a
        // Button.
        Button actor = (Button) findActor(buttonName);
        if (actor != null) {
            actor.setDisabled(true);
        }
    }

    private void removeButton(String buttonName) {
        Button button = (Button) findActor(buttonName);
        if (button != null) {
            button.remove();
        }
    }

    private void addListeners() {
        // 병력 정찰
        if (isEnabled("scout")) {
            findActor("scout").addListener(new ScoutListener(session, tile, this));
        }
        // 병력 공격
        if (isEnabled("attack")) {
            findActor("attack").addListener(new TileActionListener(session, tile, this));
        }
        // 병력 지원
        if (isEnabled("reinforcement")) {
            findActor("reinforcement").addListener(new ReinforceClickListener(this));
        }
        if (isEnabled("withdraw")) {
            findActor("withdraw").addListener(new RecallClickListener(this));
        }
        if (isEnabled("teleport")) {
            findActor("teleport").addListener(new ConquerClickListener(this));
        }
        if (isEnabled("transport")) {
            findActor("transport").addListener(new TransportClickListener(this));
        }
        // 즐겨찾기 추가/해제
        if (isEnabled("favorite")) {
            findActor("favorite").addListener(new FavoriteClickListener(this));
        }
        // 도시 들어가기
        if (isEnabled("enterMyCity")) {
            findActor("enterMyCity").addListener(new CloseClickListener(this));
        }
        if (isEnabled("detailMining")) {
            findActor("detailMining").addListener(new StationedArmyClickListener(this));
        }

        // The guide icon is not gated by isEnabled; only the guide URL decides it. The icon is
        // dereferenced without a null check, so every layout this dialog uses must contain it.
        if (getGuideUrl() != null) {
            findActor("guideIcon").addListener(new GarrisonClickListener(this));
        }
        else {
            findActor("guideIcon").remove();
        }
        if (isEnabled("detailWonder"))  {
            findActor("detailWonder").addListener(new ResourceTransferClickListener(this));
        }
        if (isEnabled("grantTitle")) {
            findActor("grantTitle").addListener(new ItemTransferClickListener(this));
        }
        if (isEnabled("incomingWonder")) {
            findActor("incomingWonder").addListener(new HalfResourceTransferClickListener(this));
        }
        if (isEnabled("itemCandidate")) {
            findActor("itemCandidate").addListener(new TroopTransferClickListener(this));
        }

    }

    void addToStage(Actor actor) {
        // The stage is read before dismiss, so the new actor goes to the stage the dialog was
        // shown on.
        Stage stage = getStage();
        dismiss();
        stage.addActor(actor);
    }

    /**
     * Returns null for owned sites, wonders and any other type. A null result makes addListeners
     * remove the guide icon.
     */
    final String getGuideUrl() {
        String url = null;
        switch (tile.getType()) {
            case SITE:
                if (!tile.isOwnedSite()) {
                    url = TextManager.getText("url", "guide.climate");
                }
                break;
            case RESOURCE:
                url = TextManager.getText("url", "guide.resource");
                break;
            case NORTHLING:
                url = TextManager.getText("url", "guide.northling");
                break;
            default:
                break;
        }
        return url;
    }

    private void addGaugeAction() {
        Actor findActor = findActor("gauge");
        // The gauge exists only in some child layouts. When present, the ProgressUpdater runs as a
        // Scene2D action, acted on each frame while the bar is on the stage.
        if (findActor != null) {
            ProgressBar2 target = (ProgressBar2) findActor;
            target.addAction(new ProgressUpdater(this, target));
        }
    }

    private ContainerElement createSiteInfo() {
        ContainerElement container = UiHelper.getGroup("ui/tile/siteInfo.json");
        container.findSwitch("description").text = tile.getDescription();
        container.findSwitch("point").text = TextManager.getText("ui", "tile.point", tile.getX(), tile.getY());
        return container;
    }

    private ContainerElement createCityInfo() {
        ContainerElement container = UiHelper.getGroup("ui/tile/cityInfo.json");
        container.findSwitch("owner").text = TextManager.getText("ui", "tile.cityOwner", tile.getOwnerName());
        container.findSwitch("might").text = TextManager.getText("ui", "tile.might", TextFormatter.formatNumber(tile.getOwner().getManagementLevel()));
        container.findSwitch("point").text = TextManager.getText("ui", "tile.point", tile.getX(), tile.getY());
        container.findSwitch("site").text = TextManager.getText("ui", "tile.site", tile.getDefinition().getTitle());

        String alliance;
        // Alliance id 0 or lower, or an unowned tile, shows the empty text instead of an alliance
        // name.
        if (tile.isOwned() && tile.getOwner().getAllianceId() > 0) {
            alliance = tile.getOwner().getAllianceName();
        }
        else {
            alliance = TextManager.getText("ui", "tile.empty");
        }
        container.findSwitch("alliance").text = TextManager.getText("ui", "tile.alliance", alliance);

        // There are three cases. In the player's own city, scout and attack are hidden and enter
        // is shown. In an allied city, scout becomes a transport button. In any other city, scout
        // and attack are disabled while the owner is protected.
        if (tile.getOwnerId() == session.getPlayer().ownerId()) {
            container.findButton("scout").visible = false;
            container.findButton("attack").visible = false;
            container.findButton("enterMyCity").visible = true;
        }
        else if (player.getAllianceId() != 0 && player.getAllianceId() == tile.getOwner().getAllianceId()) {
            container.<UiNode>findSlot("attack").visible = false;
            container.<UiNode>findSlot("reinforcement").visible = true;
            container.<TextButtonElement>findSlot("scout").text = TextManager.getText("ui", "march.transport");
            // Renaming the slot makes addListeners find it as "transport" and attach
            // TransportClickListener instead of ScoutListener.
            container.<TextButtonElement>findSlot("scout").name = "transport";
        }
        else {
            // The comparison is inclusive. With a protection level of 1000, getSecond values of
            // 900 and 1000 both disable the buttons; 1001 leaves them enabled.
            if (tile.getOwner().getProtectionLevel() >= player.getSecond()) {
                container.<TextButtonElement>findSlot("attack").text = TextManager.getText("ui", "march.attack");
                container.findButton("attack").isDisabled = true;
                container.<TextButtonElement>findSlot("scout").text = TextManager.getText("ui", "march.scout");
                container.findButton("scout").isDisabled = true;
            }
        }

        // A shielded owner shows the shield item's title and icon, shifts the info layout up by 4
        // and hides grantTitle.
        if (tile.getOwner().isShieldedAt(player.getSecond())) {
            Item title = Item.getItem(tile.getOwner().getShieldId());
            container.findSwitch("titleName").text = title.getTitle();
            container.findJoint("titleIcon").file = title.getImageUrl();
            container.<UiNode>findChild("cityInfoLayout").y += 4.0F;
            container.<UiNode>findChild("grantTitle").visible = false;
        }
        else {
            container.<UiNode>findChild("wonderTitle").visible = false;
            // grantTitle is shown only when all four hold: the player has an alliance, is its
            // master, its wonder time is later than getSecond, and that wonder defines titles.
            // Short-circuiting means getAlliance is called only after hasAlliance is true.
            container.<UiNode>findChild("grantTitle").visible =
                    player.hasAlliance() &&
                            player.getAlliance().getMasterUserId() == player.ownerId() &&
                            player.getAlliance().getWonderTime() > player.getSecond() &&
                            Tile2.fromId(player.getAlliance().getWonderId()).wonder.titles != null;
        }

        return container;
    }

    private ContainerElement createCampInfo() {
        ContainerElement container = UiHelper.getGroup("ui/tile/campInfo.json");
        container.findSwitch("desc").text = tile.getDescription();
        // An owner name of null falls back to the empty text.
        String owner = tile.getOwnerName() == null ? TextManager.getText("ui", "tile.empty") : tile.getOwnerName();
        container.findSwitch("owner").setText(TextManager.getText("ui", "tile.campOwner", owner));
        String alliance;
        if (tile.isOwned() && tile.getOwner().getAllianceId() > 0) {
            alliance = tile.getOwner().getAllianceName();
        }
        else {
            alliance = TextManager.getText("ui", "tile.empty");
        }
        container.findSwitch("alliance").setText(TextManager.getText("ui", "tile.alliance", alliance));
        container.findSwitch("point").setText(TextManager.getText("ui", "tile.point", tile.getX(), tile.getY()));
        container.findJoint("gaugeIcon").file = tile.getIconPath();

        // For the player's own camp, scout and attack are hidden and the stationed-army button
        // (detailMining) is shown.
        if (tile.getOwnerId() == session.getPlayer().ownerId()) {
            container.<UiNode>findSlot("scout").visible = false;
            container.<UiNode>findSlot("attack").visible = false;
            container.<UiNode>findSlot("detailMining").visible = true;
        }
        else if (tile.isOwned() && session.getPlayer().hasAlliance() &&
                tile.getOwner().getAllianceId() == session.getPlayer().getAllianceId()) {
            // An allied camp keeps the attack label but cannot be scouted or attacked.
            container.<TextButtonElement>findSlot("attack").text = TextManager.getText("ui", "march.attack");
            container.<TextButtonElement>findSlot("attack").isDisabled = true;
            container.<TextButtonElement>findSlot("scout").isDisabled = true;
        }
        else {
            container.<TextButtonElement>findSlot("scout").text = TextManager.getText("ui", "march.scout");
            // A camp with no owner cannot be scouted, since there is no target to scout.
            container.<TextButtonElement>findSlot("scout").isDisabled = !tile.isOwned();
            if (tile.isOwned()) {
                // The original attack slot is hidden and loses its name, and attackTarget takes
                // the name "attack". findActor("attack") and the attack listener then resolve to
                // the replacement, not the hidden button.
                UiNode attackButton = container.findSlot("attack");
                attackButton.visible = false;
                attackButton.name = "";

                TextButtonElement transferButton = container.findSlot("attackTarget");
                transferButton.text = TextManager.getText("ui", "march.attack");
                transferButton.visible = true;
                transferButton.name = "attack";
            }
            else {
                // An unowned camp keeps the name "attack", so the same TileActionListener handles
                // the mining label.
                container.<TextButtonElement>findSlot("attack").text = TextManager.getText("ui", "march.mining");
            }
        }
        return container;
    }

    private ContainerElement createNorthlingInfo() {
        // Read once, so the yield shown is computed at a single value of getSecond.
        int second = session.getPlayer().getSecond();
        ContainerElement container = null;

        // A null defender map means the recover layout is used, with attack and scout both
        // disabled.
        if (tile.getOrCreateNorthling().getDefenders() != null) {
            int might = 0;
            // Might is the sum of count times per-unit might. For example, 10 units of might 5
            // plus 2 units of might 30 gives 50 + 60 = 110.
            for (Map.Entry<Integer, Integer> e : tile.getOrCreateNorthling().getDefenders().entrySet()) {
                Troop troop = Troop.byId(e.getKey());
                might += (e.getValue() * troop.might);
            }

            container = UiHelper.getGroup("ui/tile/northlingInfo.json");
            container.findSwitch("desc").text = tile.getDescription();
            container.findSwitch("might").text = TextManager.getText("ui", "tile.might", TextFormatter.formatNumber(might));
            container.findSwitch("gold").text = TextManager.getText("ui", "tile.gold", TextFormatter.formatNumber(tile.getYield(second).total()));
            container.findSwitch("point").text = TextManager.getText("ui", "tile.point", tile.getX(), tile.getY());
            container.findSwitch("heroExp").text = TextManager.getText("ui", "tile.heroExp", tile.getDefinition().northling.heroXP);
        }
        else {
            container = UiHelper.getGroup("ui/tile/campRecover.json");
            container.findButton("attack").isDisabled = true;
            container.findButton("scout").isDisabled = true;
            container.findSwitch("message").text = TextManager.getText("ui", "tile.recoverMessage");
        }
        return container;
    }

    private ContainerElement createDeactivatedWonderInfo() {
        ContainerElement container = UiHelper.getGroup("ui/tile/wonderDeactivated.json");
        // The icon is fixed here because createWonderInfo skips its icon and label setup for this
        // state.
        container.findJoint("gaugeIcon").file = "images/icon/mark_peace.png";
        return container;
    }

    private ContainerElement createConqueredWonderInfo() {
        // Only a contested wonder lets the holding alliance attack. In every other state self is 0
        // and attack stays disabled.
        int self = tile.getOrCreateWonder().getState() == WonderState.CONTESTING ? 1 : 0;

        ContainerElement container = UiHelper.getGroup("ui/tile/wonderConqueredAlliance.json");
        container.findButton("attack").isDisabled = self == 0;
        ProgressBarElement gauge = (ProgressBarElement) container.<ContainerElement>findChild("gaugeContainer").findChildAs("gauge", ProgressBarElement.class);
        if (tile.getOrCreateWonder().getState() == WonderState.CONTESTING) {
            // The contested state swaps in a different bar image; other states keep the layout's
            // default.
            gauge.bar.file = "images/etc/gauge_002.png";
        }

        return container;
    }

    private ContainerElement createHostileWonderInfo() {
        WonderState state = tile.getOrCreateWonder().getState();
        // Scout, attack and incomingWonder are enabled only when the player has an alliance and
        // the wonder is contested.
        int self = player.hasAlliance() && state == WonderState.CONTESTING ? 1 : 0;

        ContainerElement container = UiHelper.getGroup("ui/tile/wonderHostileAlliance.json");

        container.<TextButtonElement>findSlot("scout").isDisabled = self == 0;
        container.<TextButtonElement>findSlot("attack").isDisabled = self == 0;
        container.<TextButtonElement>findSlot("incomingWonder").isDisabled = self == 0;

        ProgressBarElement gauge = (ProgressBarElement) container.<ContainerElement>findChild("gaugeContainer").findChildAs("gauge", ProgressBarElement.class);
        if (state == WonderState.CONTESTING) {
            gauge.bar.file = "images/etc/gauge_002.png";
        }

        return container;
    }

    private ContainerElement createWonderInfo() {
        Wonder wonder = tile.getOrCreateWonder();

        ContainerElement container;
        WonderState state = wonder.getState();

        if (state == WonderState.DEACTIVATED) {
            container = createDeactivatedWonderInfo();
        }
        else {
            // Holds only when the player's non-zero alliance id equals the conquering alliance id.
            // Players without an alliance always get the hostile layout.
            boolean conquered = player.getAllianceId() != 0 && player.getAllianceId() == wonder.getConqueringAllianceId();

            if (conquered) {
                container = createConqueredWonderInfo();
            }
            else {
                container = createHostileWonderInfo();
            }
            // The icon is set after either builder returns, overriding whatever icon the layout
            // defines.
            container.findJoint("gaugeIcon").file = state == WonderState.CONTESTING ? "images/icon/mark_dispute.png" : "images/icon/mark_peace.png";

            // A conquering alliance id of 0 or lower shows the empty text for both the alliance
            // and its master.
            container.findSwitch("conqueredAlliance").text =
                    TextManager.getText("ui", "tile.wonder.conquered.alliance", wonder.getConqueringAllianceId() > 0 ? tile.getOrCreateWonder().getAllianceName() : TextManager.getText("ui", "tile.empty"));
            container.findSwitch("conqueredMaster").text =
                    TextManager.getText("ui", "tile.wonder.conquered.master", wonder.getConqueringAllianceId() > 0 ? wonder.getAllianceMasterName() : TextManager.getText("ui", "tile.empty"));
            LabelElement status = container.findSwitch("wonderStatus");
            // Only PREPARATION, CONTESTING and DOMINATED set a status; any other state keeps the
            // layout's default text.
            switch (state) {
                case PREPARATION:
                    status.text = TextManager.getText("ui", "tile.wonder.status.preparing");
                    break;
                case CONTESTING:
                    // In a contest, the text depends on whether the player's alliance holds the
                    // wonder.
                    status.text = conquered ?
                            TextManager.getText("ui", "tile.wonder.status.war.conquered") :
                            TextManager.getText("ui", "tile.wonder.status.war.hostile");
                    break;
                case DOMINATED:
                    status.text = conquered ?
                            TextManager.getText("ui", "tile.wonder.status.armistice.conquered") :
                            TextManager.getText("ui", "tile.wonder.status.armistice.hostile");
                    break;
                default:
                    break;
            }
        }
        return container;
    }
}

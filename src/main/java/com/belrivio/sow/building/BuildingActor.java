/*
 * Renders one city field as a scene2d group: the building image or empty-field art, per-type
 * animated addons, a level badge, a shelter lock icon and, while the city's construction sits on
 * this field, construction layers plus a looping animation. setup stores zoom, building and field
 * data, then rebuildActors recreates the children and layout positions and scales them from field
 * coordinates multiplied by zoom. setBuilding repeats the rebuild and layout, while setZoom only
 * lays out again. Taps land on an invisible PressableButton background that carries the shared
 * click listener, since the content actors are made untouchable.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.buildinganim.AcademyAnimation;
import com.belrivio.sow.buildinganim.BarracksAnimation;
import com.belrivio.sow.buildinganim.FarmAnimation;
import com.belrivio.sow.buildinganim.ForgeAnimation;
import com.belrivio.sow.buildinganim.ForgeLight;
import com.belrivio.sow.buildinganim.ForgeSparkAnimation;
import com.belrivio.sow.buildinganim.FortressFlagAnimation;
import com.belrivio.sow.buildinganim.FortressFlagSideAnimation;
import com.belrivio.sow.buildinganim.HospitalCureAnimation;
import com.belrivio.sow.buildinganim.KnightHallAnimation;
import com.belrivio.sow.buildinganim.LumberMillAnimation;
import com.belrivio.sow.buildinganim.MineAnimation;
import com.belrivio.sow.buildinganim.MusterFieldAnimation;
import com.belrivio.sow.buildinganim.QuarryFogAnimation;
import com.belrivio.sow.buildinganim.ShelterAnimation;
import com.belrivio.sow.buildinganim.WatchtowerEagleAnimation;
import com.belrivio.sow.buildinganim.WatchtowerFlagAnimation;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.TileType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.visual.AnimationActions;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.PressableButton;

import java.util.ArrayList;

public class BuildingActor extends Group {
    /**
     * Null while the field is empty; rebuildActors, buildAddons and layout branch on it.
     */
    Building building;
    private CityField buildingData;
    /**
     * For an unlocked empty field this is the transparent empty_field image, for a built field it
     * is this actor itself; a locked empty field leaves the previous value in place.
     */
    Actor overlay;
    /**
     * Set by rebuildActors to the empty-field or building click action name from AnimationActions,
     * matching the overlay chosen alongside it.
     */
    String stateLabel;
    private BuildingLevelBadge badge;
    /**
     * Seconds of construction animation played so far; it advances only in draw while the field is
     * active and is never reset.
     */
    private float animationTime;
    private float zoom;
    Action idleAction = new DispatchAction(this);
    private TapGestureListener clickListener = new ActionClickListener(this);
    /**
     * Children recreated by every rebuildActors call; the previous ones are removed from the group
     * first.
     */
    private ArrayList<Actor> contentActors = new ArrayList<>();
    /**
     * Per-type animations from buildAddons; for a built field they are also appended to
     * contentActors, so they are removed with the rest on the next rebuild.
     */
    private ArrayList<Actor> addonActors = new ArrayList<>();
    private PressableButton background;
    /**
     * Lock icon present only on the shelter's special field while that field has no building; null
     * otherwise.
     */
    private BuildingLock shelterBadge;

    public BuildingActor() {
        // An empty BaseDrawable makes the button an invisible hit area that plays the tap sound
        // cue.
        background = new PressableButton(new BaseDrawable());
        background.setTarget(SoundCue.TAP);
        addActor(background);
        // The group itself takes no hits; only children such as the background and the lock icon
        // respond.
        setTouchable(Touchable.childrenOnly);
    }

    public void setup(CityField data, Building building, float zoom) {
        this.zoom = zoom;
        this.building = building;
        // Field data must be stored before rebuildActors, which reads its id, type and level, and
        // the rebuild must come before layout, which positions the badge the rebuild creates.
        setBuildingData(data);
        rebuildActors();
        layout();
    }

    public void setZoom(float zoom) {
        // Only positions and scales change here; no children are recreated.
        this.zoom = zoom;
        layout();
    }

    public float getZoom() {
        return zoom;
    }

    private void setBuildingData(CityField data) {
        buildingData = data;
        // Uses the same name format as fieldName, so the actor can be found with findActor; id 7
        // gives "Field#7".
        setName(fieldName(data.id));
    }

    public BuildingType getBuildingType() {
        return building != null ? building.getType() : null;
    }

    public Building getBuilding() {
        return building;
    }

    public void setBuilding(Building building) {
        this.building = building;
        rebuildActors();
        layout();
    }

    /**
     * Converts field coordinates into zoomed parent units; nothing happens until field data has
     * been set.
     */
    private void layout() {
        if (buildingData != null) {
            // Fortress fields put their left edge one full angle range left of x, shifted 71 right
            // and 56 down from level 15, the level at which buildAddons adds the flag animations.
            if (buildingData.type == TileType.FORTRESS) {
                if (building.getLevel() >= 15) {
                    setX((buildingData.x - buildingData.getAngleRange() + 71) * getZoom());
                    setY((buildingData.y - 56) * getZoom());
                }
                else {
                    setX((buildingData.x - buildingData.getAngleRange()) * getZoom());
                    setY(buildingData.y * getZoom());
                }
            }
            else {
                // Other fields are centred on x: x 300, range 120 and zoom 0.5 give (300 - 60) *
                // 0.5 = 120, with width 60.
                setX((buildingData.x - buildingData.getAngleRange() / 2) * getZoom());
                setY(buildingData.y * getZoom());
            }
            setWidth(buildingData.getAngleRange() * getZoom());
            background.setWidth(buildingData.getAngleRange() * getZoom());

            float height = 0f;

            // Actors report unscaled width, so their drawn width is width times zoom; fortress art
            // is right-aligned and other art centred, e.g. group width 60, image width 80 and zoom
            // 0.5 give x = (60 - 40) / 2 = 10.
            for (Actor a : contentActors) {
                if (buildingData.type == TileType.FORTRESS) {
                    a.setX(getWidth() - a.getWidth() * getZoom());
                }
                else {
                    a.setX((getWidth() - a.getWidth() * getZoom()) / 2);
                }
                height = Math.max(height, a.getHeight());
                a.setScale(getZoom());
                // Content ignores touches so taps fall through to the background.
                a.setTouchable(Touchable.disabled);
            }

            setHeight(buildingData.getAngleStep() * getZoom());
            background.setHeight(buildingData.getAngleStep() * getZoom());
            background.setTouchable(Touchable.enabled);
            // The final group height is the tallest unscaled content height times zoom.
            setHeight(getZoom() * height);

            // rebuildActors creates the badge whenever a building is set, so it exists here; it is
            // inset from the right edge by its width plus 20 units for a fortress or 10 otherwise,
            // all scaled.
            if (building != null) {
                if (buildingData.type == TileType.FORTRESS) {
                    badge.setX(getWidth() - (badge.getWidth() + 20) * zoom);
                    badge.setY(getZoom() * 30f);
                }
                else {
                    badge.setX(getWidth() - (badge.getWidth() + 10) * zoom);
                    badge.setY(getZoom() * 20f);
                }
                badge.setScale(zoom);
            }

            if (shelterBadge != null) {
                // The lock icon sits 74 units in from the right edge and 84 units up, scaled by
                // zoom.
                shelterBadge.setX(getWidth() - 74 * zoom);
                shelterBadge.setY(84 * zoom);
                shelterBadge.setScale(zoom);
            }

            // Addons only receive the zoom scale here; layout does not set their position.
            for (Actor actor : addonActors) {
                actor.setScale(getZoom());
            }
        }
    }


    /**
     * @return the construction animation.
     */
    private Animation<TextureRegion> getIdleAnimation() {
        return AnimationActions.getAnimation(AnimationActions.constructionAnimationName);
    }

    public static String fieldName(int fieldId) {
        return String.format("Field#%d", fieldId);
    }

    public int getId() {
        return buildingData.id;
    }


    /**
     * @return the tile type of this field
     */
    public TileType getType() {
        return buildingData.type;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isActive()) {
            animationTime += Gdx.graphics.getDeltaTime();
            // Looping key frame, so the animation repeats for as long as construction stays on
            // this field.
            TextureRegion frame = getIdleAnimation().getKeyFrame(animationTime, true);
            float w = 91f;
            // The frame is 91 by 111 units, scaled and right-aligned: width 60 and zoom 0.5 give
            // an x offset of 60 - 45.5 = 14.5 from the group's position.
            float x = getWidth() - getZoom() * w;
            batch.draw(frame, getX() + x, getY(), w * getZoom(), 111 * getZoom());
        }
    }

    /**
     * Produces no actors for an empty field, for types not listed or for a fortress below level
     * 15; it produces two for a fortress from level 15 or a watchtower and three for a forge.
     */
    private void buildAddons() {
        addonActors.clear();

        if (building == null)
            return;

        City city = PlayerActions.getCity();
        switch (building.getType()) {
            case KNIGHT_HALL:
                addonActors.add(new KnightHallAnimation(city, building).loadFrames());
                break;

            case FARM:
                addonActors.add(new FarmAnimation(city, building).loadFrames());
                break;

            case SHELTER:
                addonActors.add(new ShelterAnimation(city, building).loadFrames());
                break;

            case MINE:
                addonActors.add(new MineAnimation(city, building).loadFrames());
                break;

            case QUARRY:
                addonActors.add(new QuarryFogAnimation(city, building).loadFrames());
                break;

            case LUMBER_MILL:
                addonActors.add(new LumberMillAnimation(city, building).loadFrames());
                break;

            case FORTRESS:
                if (building.getLevel() >= 15) {
                    addonActors.add(new FortressFlagAnimation(city, building).loadFrames());
                    addonActors.add(new FortressFlagSideAnimation(city, building).loadFrames());
                }
                break;

            case ACADEMY:
                addonActors.add(new AcademyAnimation(city, building).loadFrames());
                break;

            case WATCHTOWER:
                addonActors.add(new WatchtowerFlagAnimation(city, building).loadFrames());
                addonActors.add(new WatchtowerEagleAnimation(city, building).loadFrames());
                break;

            case BARRACK:
                addonActors.add(new BarracksAnimation(city, building).loadFrames());
                break;

            case MUSTER_FIELD:
                addonActors.add(new MusterFieldAnimation(city, building).loadFrames());
                break;

            case FORGE:
                addonActors.add(new ForgeAnimation(city, building).loadFrames());
                addonActors.add(new ForgeLight(city, building).loadGlow());
                addonActors.add(new ForgeSparkAnimation(city, building).loadFrames());
                break;

            case HOSPITAL:
                addonActors.add(new HospitalCureAnimation(city, building).loadFrames());
                break;
        }
    }

    /**
     * Children are added in draw order: construction back layer, building or field art, addons,
     * construction front layer, then badge, lock icon and background.
     */
    private void rebuildActors() {
        for (Actor a : contentActors) {
            a.remove();
        }
        contentActors.clear();
        buildAddons();
        City city = PlayerActions.getCity();
        if (isActive()) {
            // Fortress construction art follows the level as level / 15 + 1, so level 14 gives 1,
            // level 15 gives 2 and level 30 gives 3.
            String image = buildingData.type == TileType.FORTRESS ?
                    String.format("images_ext/building/construct_fortress_back_%d.png", building.getLevel() / 15 + 1) :
                    "images_ext/building/construct_building_back.png";
            Image a = new Image(TextureCache.getTexture(image));
            a.setTouchable(Touchable.disabled);
            contentActors.add(a);
        }
        if (building == null) {
            // An empty field is usable only once the fortress level reaches the field's required
            // level; otherwise it gets no art and its background loses its listeners, so taps do
            // nothing.
            if (city.getBuildingLevel(BuildingType.FORTRESS) >= buildingData.level) {
                String image = buildingData.type.getImagePath();
                // On the shelter's special field the locked shelter image replaces the tile image.
                if (buildingData.id == BuildingType.getSpecialId(BuildingType.SHELTER)) {
                    image = BuildingType.getLockedImage(BuildingType.SHELTER);
                }
                if (image != null) {
                    Image a = new Image(TextureCache.getTexture(image));
                    contentActors.add(a);
                }
                overlay = new Image(TextureCache.getTexture("images_ext/building/empty_field.png"));
                // The empty-field highlight starts fully transparent.
                overlay.setColor(1.0f, 1.0f, 1.0f, 0f);
                contentActors.add(overlay);
                background.addListener(clickListener);
                stateLabel = AnimationActions.emptyFieldClickActionName;
            }
            else {
                background.clearListeners();
            }
        }
        else {
            Image a = new Image(TextureCache.getTexture(building.getExtImagePath()));
            contentActors.add(a);
            overlay = this;
            stateLabel = AnimationActions.buildingClickActionName;

            background.addListener(clickListener);

            // Addons come after the building image so they draw over it.
            for (Actor actor : addonActors) {
                contentActors.add(actor);
            }
        }
        if (isActive()) {
            String image = buildingData.type == TileType.FORTRESS ?
                    String.format("images_ext/building/construct_fortress_%d.png", building.getLevel() / 15 + 1) :
                    "images_ext/building/construct_building.png";
            Image a = new Image(TextureCache.getTexture(image));
            a.setTouchable(Touchable.disabled);
            contentActors.add(a);
        }

        for (Actor a : contentActors) {
            addActor(a);
        }

        if (building != null) {
            // The badge is reused across rebuilds; removing and re-adding it places it after the
            // new content.
            if (badge == null)
                badge = new BuildingLevelBadge(this);
            else
                badge.remove();
            addActor(badge);
            badge.setLevel(building.getLevel());
        }
        else if (badge != null) {
            badge.remove();
            badge = null;
        }

        // configure shelter items
        if (buildingData.id == BuildingType.getSpecialId(BuildingType.SHELTER)) {
            // action on closed shelter (unlock icon)
            if (building == null) {
                // The lock icon and its click listener are created once and reused while the
                // shelter field stays empty.
                if (shelterBadge == null) {
                    shelterBadge = new BuildingLock(this);
                    shelterBadge.addListener(clickListener);
                }
                else {
                    shelterBadge.remove();
                }
                addActor(shelterBadge);
            }
            else if (shelterBadge != null) {
                shelterBadge.remove();
                shelterBadge = null;
            }
        }

        addActor(background);
    }

    private boolean isActive() {
        City city = PlayerActions.getCity();
        // Active means the city's construction is on this field. This drives the construction layers
        // and animation.
        return city.construction.slotId == buildingData.id;
    }
}

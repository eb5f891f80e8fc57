/*
 * Draws a city's wall as a chain of image pieces along a fixed outline, each with a scaffold piece
 * layered over it. bind and refresh recreate every piece from the building's textures.
 * setBuildingScale only moves the pieces, walking both lists in the exact order they were created.
 * Taps on front pieces go to a WallClickListener, and while the city's construction slot is this
 * field, draw adds a looping construction animation at two fixed spots.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.visual.AnimationActions;
import com.belrivio.sow.visual.TextureCache;

import java.util.ArrayList;

public class WallBuildingView extends Group {

    private City world;

    private Building building;
    CityField buildingInfo;

    /**
     * The front and back lists are index-aligned, so entry n of each belongs to the same outline
     * position; backImages holds null where a vertical piece has no scaffold.
     */
    private ArrayList<Image> frontImages = new ArrayList<Image>();
    private ArrayList<Image> backImages = new ArrayList<Image>();

    private float scale;
    private final TapGestureListener clickListener;
    /**
     * The first piece of the last run; it receives wallName() so findActor can locate the wall.
     */
    private Actor anchorImage;
    private float animTime;


    public static String wallName() {
        return "wall";
    }

    public WallBuildingView() {
        clickListener = new WallClickListener(this);
        // childrenOnly means the group itself is never hit, only its pieces.
        setTouchable(Touchable.childrenOnly);
    }

    /**
     * Caches the building for the field and rebuilds at scale 1; refresh and setBuildingScale
     * depend on the state set here.
     */
    public void bind(City city, CityField _buildingInfo) {
        world = city;
        building = city.getBuilding(_buildingInfo.id);
        buildingInfo = _buildingInfo;
        scale = 1;
        rebuild(false);
    }

    // Creates the wall pieces, or only repositions the existing ones when rescaleOnly is set.
    private void rebuild(boolean rescaleOnly) {
        // The clear has to come before the adds below, or old pieces would stay as children and
        // the lists would no longer match the index order that rescaling follows.
        if (!rescaleOnly) {
            anchorImage = null;
            frontImages.clear();
            backImages.clear();
            clear();
        }

        // The group covers the scaled layout area, so piece coordinates are layout units times
        // scale.
        setBounds(0,0, ScreenScale.getLayoutWidth() * scale, ScreenScale.getLayoutHeight() * scale);

        // Each wall image key has four textures: _1 for straight runs, _2 for vertical pieces, _3
        // for the top-right corner, and _4 for the two other turns.
        Texture cornerTexture1 = TextureCache.getTexture(String.format("images_ext/building/%s_1.png", building.imageKey));
        Texture cornerTexture2 = TextureCache.getTexture(String.format("images_ext/building/%s_2.png", building.imageKey));
        Texture cornerTexture3 = TextureCache.getTexture(String.format("images_ext/building/%s_3.png", building.imageKey));
        Texture cornerTexture4 = TextureCache.getTexture(String.format("images_ext/building/%s_4.png", building.imageKey));

        TextureRegion topRightRegion = new TextureRegion(cornerTexture3);
        TextureRegion bottomLeftRegion = new TextureRegion(cornerTexture4);
        TextureRegion horizontalRegion = new TextureRegion(cornerTexture1);
        TextureRegion verticalRegion = new TextureRegion(cornerTexture2);
        TextureRegion flippedHorizontalRegion = new TextureRegion(cornerTexture1);
        flippedHorizontalRegion.flip(true, false);
        TextureRegion flippedBottomLeftRegion = new TextureRegion(cornerTexture4);
        flippedBottomLeftRegion.flip(true, false);

        // Scaffold textures are the same for every wall, and vertical pieces get none.
        Texture scaffoldTexture1 = TextureCache.getTexture("images_ext/building/wall_construct_1.png");
        Texture scaffoldTexture2 = TextureCache.getTexture("images_ext/building/wall_construct_3.png");
        Texture scaffoldTexture4 = TextureCache.getTexture("images_ext/building/wall_construct_4.png");

        TextureRegion scaffoldHorizontalRegion = new TextureRegion(scaffoldTexture1);
        TextureRegion scaffoldBottomLeftRegion = new TextureRegion(scaffoldTexture4);
        TextureRegion scaffoldVerticalRegion = new TextureRegion(scaffoldTexture2);
        TextureRegion flippedScaffoldHorizontalRegion = new TextureRegion(scaffoldTexture1);
        flippedScaffoldHorizontalRegion.flip(true, false);
        TextureRegion flippedScaffoldBottomLeftRegion = new TextureRegion(scaffoldTexture4);
        flippedScaffoldBottomLeftRegion.flip(true, false);

        // This is the shared index into both lists while rescaling; it advances in creation order,
        // so every loop bound must give the same count as a full build.
        int img = 0;

        // For the first run, x is 777-65i for i from 20 down to 0; x stays at or above 0 only for
        // i up to 11, so 12 pieces run from (62,-86) to (777,288).
        for (int i=20; i>=0; i--) {
            float drawX = 777 - i * 65;
            float drawY = 288 - i * 34;
            if (drawX < 0) continue;

            if (rescaleOnly) {
                placeImage(frontImages.get(img), flippedHorizontalRegion, drawX, drawY, scale);
                placeImage(backImages.get(img++), flippedScaffoldHorizontalRegion, drawX, drawY, scale);
            } else {
                addImage(flippedHorizontalRegion, drawX, drawY, scale);
                addBackImage(flippedScaffoldHorizontalRegion, drawX, drawY, scale);
            }
        }

        if (rescaleOnly) {
            placeImage(frontImages.get(img), flippedBottomLeftRegion, 968, 388, scale);
            placeImage(backImages.get(img++), flippedScaffoldBottomLeftRegion, 968, 388, scale);
        } else {
            addImage(flippedBottomLeftRegion, 968, 388, scale);
            addBackImage(flippedScaffoldBottomLeftRegion, 968, 388, scale);
        }

        // x takes 1022, 1087 and 1152, then 1217 stops the loop, giving 3 pieces.
        for (int i=0; i<20; i++) {
            float drawX = 1022 + i * 65;
            float drawY = 409 + i * 34;
            if (drawX >= 1172) break;
            if (rescaleOnly) {
                placeImage(frontImages.get(img), flippedHorizontalRegion, drawX, drawY, scale);
                placeImage(backImages.get(img++), flippedScaffoldHorizontalRegion, drawX, drawY, scale);
            } else {
                addImage(flippedHorizontalRegion, drawX, drawY, scale);
                addBackImage(flippedScaffoldHorizontalRegion, drawX, drawY, scale);
            }
        }

        if (rescaleOnly) {
            placeImage(frontImages.get(img), topRightRegion, 1172, 508, scale);
            placeImage(backImages.get(img++), scaffoldVerticalRegion, 1172, 508, scale);
        } else {
            addImage(topRightRegion, 1172, 508, scale);
            addBackImage(scaffoldVerticalRegion, 1172, 508, scale);
        }
        // y is 544+82i, which stays below 1362 for i from 0 to 9, giving 10 pieces; each one adds
        // a null back entry to keep the lists aligned.
        for (int i=0; i<20; i++) {
            float drawX = 1152;
            float drawY = 544 + 82 * i;
            if (drawY >= 1362) break;
            if (rescaleOnly) {
                // Only the front piece moves; the null back entry is passed over by the shared
                // increment.
                placeImage(frontImages.get(img++), verticalRegion, drawX, drawY, scale);
            } else {
                addImage(verticalRegion, drawX, drawY, scale);
                addBackImage(null, drawX, drawY, scale);
            }
        }
        if (rescaleOnly) {
            placeImage(frontImages.get(img), bottomLeftRegion, 1172, 1362, scale);
            placeImage(backImages.get(img++), scaffoldBottomLeftRegion, 1172, 1362, scale);
        } else {
            addImage(bottomLeftRegion, 1172, 1362, scale);
            addBackImage(scaffoldBottomLeftRegion, 1172, 1362, scale);
        }
        // x is 986-65i, which stays at or above 0 for i from 0 to 15 (the last is 11), giving 16
        // pieces.
        for (int i=0; i<20; i++) {
            float drawX = 986 - i * 65;
            float drawY = 1384 + i * 32;
            if (drawX < 0) break;
            if (rescaleOnly) {
                placeImage(frontImages.get(img), horizontalRegion, drawX, drawY, scale);
                placeImage(backImages.get(img++), scaffoldHorizontalRegion, drawX, drawY, scale);
            } else {
                Image image = addImage(horizontalRegion, drawX, drawY, scale);
                if (anchorImage == null) anchorImage = image;
                addBackImage(scaffoldHorizontalRegion, drawX, drawY, scale);
            }
        }

        // Scaffold visibility follows the selection state only here, at each rebuild or rescale.
        for (Image image : backImages) {
            if (image != null) image.setVisible(isSelected());
        }

        // The last run always adds its first piece at x 986, so anchorImage is set by this point.
        anchorImage.setName(WallBuildingView.wallName());
    }

    public void setBuildingScale(float newScale) {
        scale = newScale;
        rebuild(true);
    }

    // Positions are given as the bottom-right corner in a top-down layout 1666 units high.
    private Image addImage(TextureRegion region, float x, float y, float scale) {
        // The code moves from the bottom-right corner to the top-left one, then flips y. For
        // example, a 65x40 region at (777,288) gets left 712 and bottom 1666-248-40 = 1378, each
        // times scale.
        x -= region.getRegionWidth();
        y -= region.getRegionHeight();
        Image image = new Image(region);
        image.setBounds(x * scale, (1666 - y - region.getRegionHeight()) * scale, region.getRegionWidth()*scale, region.getRegionHeight()*scale);
        addActor(image);
        frontImages.add(image);
        // All front pieces share the one click listener.
        image.addListener(clickListener);
        return image;
    }

    private void addBackImage(TextureRegion region, float x, float y, float scale) {
        // A null region records a placeholder so that index n still matches frontImages.
        if (region == null) {
            backImages.add(null);
            return;
        }
        x -= region.getRegionWidth();
        y -= region.getRegionHeight();
        Image image = new Image(region);
        image.setBounds(x * scale, (1666 - y - region.getRegionHeight()) * scale, region.getRegionWidth()*scale, region.getRegionHeight()*scale);
        addActor(image);
        // A back piece is added after its front piece, so it is drawn above it; disabling touch
        // lets taps reach the front piece.
        image.setTouchable(Touchable.disabled);
        backImages.add(image);
    }

    private void placeImage(Image image, TextureRegion region, float x, float y, float scale) {
        if (image == null) return;
        x -= region.getRegionWidth();
        y -= region.getRegionHeight();
        image.setBounds(x * scale, (1666 - y - region.getRegionHeight()) * scale, region.getRegionWidth()*scale, region.getRegionHeight()*scale);
    }

    public void refresh() {
        // Rereads the building for this field from the bound city and recreates every piece,
        // picking up any changed image key.
        building = world.getBuilding(buildingInfo.id);
        rebuild(false);
    }

    private boolean isSelected() {
        // The wall counts as selected when the city's construction is on this field.
        return PlayerActions.getCity().construction.slotId == buildingInfo.id;
    }

    private Animation<TextureRegion> selectionAnimation() {
        return AnimationActions.getAnimation(AnimationActions.constructionAnimationName);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isSelected()) {
            // Time builds up only while the wall is selected, so the loop restarts from its first
            // frame each time selection begins.
            animTime += Gdx.graphics.getDeltaTime();
            TextureRegion region = selectionAnimation().getKeyFrame(animTime, true);
            // The two spots are fixed layout points whose y is converted as layout height minus y
            // plus 71, and each frame is drawn 91x111 times scale.
            batch.draw(region, 857 * scale, (ScreenScale.getLayoutHeight() - 389 + 71) * scale, 91*scale, 111*scale);
            batch.draw(region, 1057 * scale, (ScreenScale.getLayoutHeight() - 1363 + 71) * scale, 91*scale, 111*scale);
        } else {
            animTime = 0;
        }
    }
}

/*
 * Forge glow image whose alpha loops from opaque to clear and back over 1.4 seconds while crafting
 * is active, and is held fully transparent otherwise.
 */
package com.belrivio.sow.buildinganim;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.visual.TextureCache;

public class ForgeLight extends Image{
    private City model;
    private Building building;
    public ForgeLight(City model, Building building){
        this.model = model;
        this.building = building;
    }

    /**
     * Must run before act, which uses the glow action built here; the action targets this actor
     * but is not added to it, so only act advances it.
     */
    public ForgeLight loadGlow() {
        Texture tex = TextureCache.getTexture(String.format("images_ext/ani/building/forge/%s_light.png", building.imageKey));
        TextureRegion region = new TextureRegion(tex);
        setDrawable(new TextureRegionDrawable(region));

        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        glowAction = Actions.forever(Actions.sequence(Actions.alpha(0f, 0.7f), Actions.alpha(1f, 0.7f)));
        glowAction.setActor(this);
        return this;
    }

    private Action glowAction;
    @Override
    public void act(float delta) {
        super.act(delta);
        // Because the action is stepped only here, it stops mid-fade when crafting stops and later
        // resumes from that point in its cycle.
        if (model.getCraft().isActive()) {
            glowAction.act(delta);
        }else{
            setColor(1,1,1,0);
        }
    }
}

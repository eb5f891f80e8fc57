/*
 * Draws the player's city as stacked actors: a background image, an animated water layer, the map
 * image, a looping fall animation, one actor per non-wall city field plus a wall view, and a top
 * group of falling sprites. build creates all of these from the current city and has to run before
 * rescale, updateBuilding or spawnRain, since those use the actors it creates. rescale resizes
 * every layer for a new zoom without rebuilding, and spawnRain reschedules itself through
 * RefreshAction. The preferred size is the layout size times the stored scale.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.TileType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.widgets.AnimatedImage;
import com.belrivio.sow.widgets.AnimatedScalingImage;
import com.belrivio.sow.widgets.FlyingSprite;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.visual.TextureCache;

import java.util.HashMap;
import java.util.Random;

public class CityMap extends WidgetGroup {
	private Image mapImage;
	private Image backImage;
	private WallBuildingView wall;
	private Group fallParticles;
	/**
	 * Keyed by city field so updateBuilding can find the actor to refresh; wall fields are not
	 * stored here.
	 */
	private HashMap<CityField, BuildingActor> buildingActors = new HashMap<CityField, BuildingActor>();
	
	private Image waterLayer;
	private AnimatedImage fallAnimation;
	
	/**
	 * Current zoom; getPrefWidth and getPrefHeight multiply the layout size by it, which is why
	 * build and rescale assign it before any sizing.
	 */
	private float scale;
	
	private Random random = new Random();

	public void rescale(float newScale) {
		scale = newScale;
		
		// getPrefWidth and getPrefHeight already use the new scale here because it was assigned
		// just above.
		mapImage.setSize(getPrefWidth(), getPrefHeight());
		backImage.setSize(getPrefWidth(), getPrefHeight());
		
		
		for (BuildingActor buildingActor: buildingActors.values()) {
			buildingActor.setZoom(newScale);
		}
		wall.setBuildingScale(scale);
		
		fallParticles.setWidth(mapImage.getWidth());
		fallParticles.setHeight(mapImage.getHeight());
		for (Actor actor: fallParticles.getChildren()) {
			FlyingSprite fs= (FlyingSprite) actor;
			fs.setLayoutScale(newScale);
		}
		
		waterLayer.setSize(getPrefWidth(), getPrefHeight());
		
		// A 110-unit square placed at layout x 155 and at a y that lies 898 + 110 units below the
		// layout top, flipped to bottom-up coordinates and then scaled; e.g. with a layout height
		// of 1200 and zoom 0.5 it sits at (77.5, 96) with side 55.
		fallAnimation.setSize(110 * newScale, 110 * newScale);
		fallAnimation.setPosition(155 * newScale, (ScreenScale.getLayoutHeight() - 898 - 110) * newScale);
	}
	
	public void build(float newScale) {
		scale = newScale;

		City city = PlayerActions.getCity();
		
		// Drops all earlier children and field entries so a repeated build starts from an empty
		// group.
		clear();
		buildingActors.clear();
		
		backImage = new Image(TextureCache.getTexture("images/city_field_animation_back.jpg"));
		backImage.setScaling(Scaling.fill);
		backImage.setAlign(Align.top | Align.left);
		backImage.setWidth(getPrefWidth());
		backImage.setHeight(getPrefHeight());
		addActor(backImage);
		
		// Actors are added back to front: background, water, map, fall animation, buildings and
		// wall, then the particle group on top.
		final int frameCount = 20;
		TextureRegion[] frames = new TextureRegion[frameCount];
		
		for (int i = 0; i < frameCount; i++) {
			Texture tex = TextureCache.getTexture(String.format("images_ext/ani/water/water_%02d.png", i));
			TextureRegion region = new TextureRegion(tex);
			// With non-power-of-two support the frames wrap, and U2/V2 above 1 tile the texture
			// across the map; scale cancels out, so a layout width of 2048 and a 256-pixel frame
			// give U2 = 8 at any zoom.
			if (TextFormatter.isNpotSupported()) {
				tex.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
				float newU = getPrefWidth() / (tex.getWidth() * scale);
				float newV = getPrefHeight() / (tex.getHeight() * scale);
				region.setV2(newV);
				region.setU2(newU);
			}
			frames[i] = region;
		}
		
		Animation mapAnimation = new Animation(0.12f, frames);
		mapAnimation.setPlayMode(PlayMode.LOOP);
		
		// Without that support the frames are not set to wrap, so the AnimatedScalingImage variant
		// draws them instead.
		if (TextFormatter.isNpotSupported()) {
			AnimatedImage waterLayer =new AnimatedImage(mapAnimation);
			waterLayer.play();
			this.waterLayer = waterLayer;
		} else {
			AnimatedScalingImage waterLayer =new AnimatedScalingImage(mapAnimation);
			waterLayer.play();
			this.waterLayer = waterLayer;
		}
		
		// This is the field, because both locals named waterLayer went out of scope above.
		waterLayer.setSize(getPrefWidth(), getPrefHeight());
		
		addActor(waterLayer);
		
		mapImage = new Image(TextureCache.getTexture("images/city_map.png"));
		mapImage.setScaling(Scaling.fill);
		mapImage.setAlign(Align.top | Align.left);
		mapImage.setWidth(getPrefWidth());
		mapImage.setHeight(getPrefHeight());
		addActor(mapImage);
		
		TextureRegion[] frames2 = new TextureRegion[frameCount];
		
		for (int i = 0; i < frameCount; i++) {
			String fileName = String.format("images_ext/ani/fall/fall_%02d.png", i);
			frames2[i] = new TextureRegion(TextureCache.getTexture(fileName));
		}
		
		Animation fallAnimation = new Animation(0.1f, frames2);
		fallAnimation.setPlayMode(PlayMode.LOOP);
		
		this.fallAnimation = new AnimatedImage(fallAnimation);
		this.fallAnimation.play();
		addActor(this.fallAnimation);

		CityField[] cityFields = CityField.getCityFields();
		for (CityField cityField: cityFields) {
			// Each non-wall field gets its own BuildingActor bound to the city's building for that
			// id; the wall field instead sets the single wall view.
			if (cityField.type != TileType.WALL) {
				Building building = city.getBuilding(cityField.id);
				
				BuildingActor buildingActor = new BuildingActor();
				buildingActor.setup(cityField, building, scale);
				addActor(buildingActor);
				buildingActors.put(cityField, buildingActor);
			} else {
				// setup wall
				wall = new WallBuildingView();
				wall.bind(city, cityField);
				wall.setBuildingScale(scale);
				addActor(wall);
			}
		}

		fallParticles = new Group();
		// Disabled touch keeps the sprites from taking taps meant for the buildings under them.
		fallParticles.setTouchable(Touchable.disabled);
		fallParticles.setWidth(mapImage.getWidth());
		fallParticles.setHeight(mapImage.getHeight());
		addActor(fallParticles);
		// Called only after fallParticles exists, because spawnRain clears and refills that group.
		spawnRain();
	}
	
	/**
	 * Replaces all falling sprites with a new random batch, then queues a RefreshAction after a
	 * delay of 300 to 399 seconds, so the batch is renewed for as long as this group runs actions.
	 */
	final void spawnRain() {
		// Between 15 and 29 columns and 25 to 34 sprites; the cell width uses the unscaled layout
		// width, e.g. 720 over 20 columns gives 36.
		final int cols = random.nextInt(15) + 15;
		final int dropCount = random.nextInt(10) + 25;
		
		float cellWidth = ScreenScale.getLayoutWidth() / cols;
		
		fallParticles.clear();

		for (int i = 0; i < dropCount; i++) {
			// Start positions are negative, up to a full layout width or height away from the
			// origin.
			float x = -random.nextInt((int) ScreenScale.getLayoutWidth());
			float y = -random.nextInt((int) ScreenScale.getLayoutHeight());

			FlyingSprite sprite = new FlyingSprite(x, y, cellWidth, 
						random.nextFloat() / 3 + 0.5f, random.nextInt(10));
			sprite.setLayoutScale(scale);
			
			fallParticles.addActor(sprite);
		}

		// respawn the particles after a random delay
		addAction(Actions.sequence(Actions.delay(random.nextInt(100) + 300), new RefreshAction(this)));
	}

	/**
	 * Pushes the city's current building for one field into its actor, or refreshes the wall; it
	 * does nothing when there is no city. Non-wall fields need an actor that build put in the map.
	 */
	public void updateBuilding(CityField cityField) {
		City city = PlayerActions.getCity();
		if (city != null) {
			if (cityField.type != TileType.WALL) {
				Building building = city.getBuilding(cityField.id);
				buildingActors.get(cityField).setBuilding(building);
			} else {
				wall.refresh();
			}
		}
	}

	@Override
	public float getPrefWidth() {
		// The scaled layout size; build and rescale size every full-map layer from these two
		// values.
		return ScreenScale.getLayoutWidth() * scale;
	}

	@Override
	public float getPrefHeight() {
		return ScreenScale.getLayoutHeight() * scale;
	}

}

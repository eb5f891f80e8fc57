/*
 * Builds a frame animation widget from a list of image file names. Each name is loaded through
 * TextureCache into a TextureRegion and optionally mirrored horizontally. The frames are then
 * combined with one frame duration and play mode. The resulting AnimatedImage is placed with the
 * inherited layout rules and is paused right away when manualPlay is set.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.AnimatedImage;

import java.util.ArrayList;

public class AnimationElement extends UiNode {

	public ArrayList<String> imageFiles;
	public Animation.PlayMode playMode;
	public boolean flipX;
	/**
	 * Seconds each frame is shown; 0.07 gives roughly 14 frames per second.
	 */
	public float frameDuration = 0.07f;
	public  boolean  manualPlay;

	@Override
	public Actor createActor(UiNode parent) {
		return createAnimationActor(parent);
	}

	public AnimatedImage createAnimationActor(UiNode parent) {
		Animation animation = buildAnimation();

		AnimatedImage image = applyLayout(parent, new AnimatedImage(animation));
	// Pausing after layout leaves it to the caller to decide when playback begins.
	if(manualPlay)
		image.pause();
		return image;
	}

	private Animation buildAnimation() {
		// A null list is replaced, so an element with no images still builds, yielding an
		// animation with zero frames.
		if(imageFiles == null)
			imageFiles = new ArrayList<String>();

		TextureRegion[] frames = new TextureRegion[imageFiles.size()];
		for(int i=0; i<imageFiles.size(); i++) {
			String imageName = imageFiles.get(i);
			frames[i] = new TextureRegion(TextureCache.getTexture(imageName));
			frames[i].flip(flipX, false);
		}
		Animation animation = new Animation(frameDuration, frames);
		animation.setPlayMode(playMode);
		return animation;
	}
	
	public void addImageFile(String textureFileName) {
		if(imageFiles == null)
			imageFiles = new ArrayList<String>();
		imageFiles.add(textureFileName);
	}

}

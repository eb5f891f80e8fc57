/*
 * Button that nudges its children down while pressed and, when given a sound cue, plays it on tap.
 * Each frame it places every child at a remembered base y plus a press offset, so the shift never
 * accumulates.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.ui.input.TapGestureListener;

import java.util.HashMap;

public class PressableButton extends Button {
	SoundCue target;
	private TapGestureListener pressListener;
	private HashMap<Actor, Float> baseYs = new HashMap<Actor, Float>();

	
	public PressableButton() {
		super();
	}
	
	public PressableButton(Drawable up) {
		super(up);
	}
	
	/**
	 * Caches a child's y the first time it is seen; while the button is enabled, act overwrites
	 * any later move made elsewhere with this base value.
	 */
	private float getBaseY(Actor a) {
		float y = 0;
		if(baseYs.containsKey(a)) {
			y = baseYs.get(a);
		} else {
			baseYs.put(a, a.getY());
			y = a.getY();
		}
		return y;
	}
	
	public void setTarget(SoundCue cue) {
		target = cue;
		
		if(pressListener == null && cue != null) {
			addListener(pressListener = new PressListener(this));
		}
		if(cue == null && pressListener != null) {
			removeListener(pressListener);
			pressListener = null;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(!isDisabled()) {
			float offY = 0;
			if(isPressed()) {
				// For example, scaleY 1 and a min scale of 1.5 give a drop of 3 units.
				offY = -2 * getScaleY() * ScreenScale.getMinScale();
			} else {
				offY = 0;
			}
			for(Actor a : getChildren()) {
				a.setY(getBaseY(a) + offY);
			}
		}
	}
}

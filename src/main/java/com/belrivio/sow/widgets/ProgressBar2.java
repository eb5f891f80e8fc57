/*
 * Bar whose fill actor's width tracks a fraction of a maximum width, with an optional text label
 * child. The fraction is clamped to 0..1 on every update, so the fill width stays within
 * 0..maxWidth.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ProgressBar2 extends Group {
	private Actor fill;
	private StyledTextImage label;
	private float maxWidth;
	private float fraction;
	
	public void setFill(Actor f) {
		if(fill != null)
			fill.remove();
		fill = f;
		addActor(fill);
		updateWidth();
	}
	
	public void setLabel(StyledTextImage l) {
		if(label != null)
			label.remove();
		label = l;
		addActor(label);
	}
	
	public void setLabelText(String s) {
		if(label != null)
			label.setText(s);
	}
	
	public void setLabelKeyed(String key, String ns, Object v) {
		if(label != null)
			label.setKeyed1(key, ns, v);
	}
	
	public void setLabelKeyed3(String key, String ns, Object v0, Object v1, Object v2) {
		if(label != null)
			label.setKeyed3(key, ns, v0, v1, v2);
	}
	
	/**
	 * Does not resize the fill; the new width takes effect on the next fraction change or
	 * updateWidth call.
	 */
	public void setMaxWidth(float w) {
		maxWidth = w;
	}

	public void setFraction(float fract) {
		this.fraction = fract;
		updateWidth();
	}
	
	public void addFraction(float fract) {
		this.fraction += fract;
		updateWidth();
	}
	
	/**
	 * Example: fraction 1.4 is clamped to 1 and stored, so with maxWidth 200 the fill becomes 200
	 * wide.
	 */
	public void updateWidth() {
		if(fraction < 0) fraction = 0;
		if(fraction > 1) fraction = 1;
		if(fill != null)
			fill.setWidth(fraction * maxWidth);
	}
	
	public float getFraction() {
		return fraction;
	}
	
	public float getMaxWidth() {
		return maxWidth;
	}
	
	public Actor getFill() {
		return fill;
	}
}

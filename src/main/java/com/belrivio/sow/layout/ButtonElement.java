/*
 * Describes a button whose up, down and disabled looks come from DrawableProvider objects, created
 * at the element's combined scale. buildButton puts these into a Button.ButtonStyle on a
 * PressableButton and sets its disabled state and sound cue. It then applies layout and builds
 * each child node as an actor inside the button. Copies duplicate the three providers as well as
 * the child tree, so changing a copy's drawables does not affect the original.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.widgets.PressableButton;

public class ButtonElement extends UiNode {

	public DrawableProvider normal;
	public DrawableProvider pressed;
	public DrawableProvider disabled;
	public boolean checkButton;
	public boolean isDisabled;
	public SoundCue soundEffect = SoundCue.TAP;

	@Override
	public UiNode copy() {
		return copyWithDrawables();
	}

	@Override
	public Object clone() {
		return copyWithDrawables();
	}

	@Override
	public Actor createActor(UiNode parent) {
		return buildButton(parent, new PressableButton());
	}

	public PressableButton buildButton(UiNode parent, PressableButton b) {
		// Same product applyLayout computes later, needed now because drawables are created before
		// layout runs; e.g. parent scale 2 and own scale 0.5 give 1.
		float actualScale = parent.actualScale * scale;
		Drawable upDrawable = resolveDrawable(normal, actualScale);
		Drawable downDrawable = resolveDrawable(pressed, actualScale);
		Drawable disabledDrawable = resolveDrawable(disabled, actualScale);
		// A check button reuses the pressed drawable for its checked state; otherwise there is no
		// checked look.
		Drawable checkedDrawable = checkButton ? downDrawable : null;
		
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = upDrawable;
		style.down = downDrawable;
		style.checked = checkedDrawable;
		style.disabled = disabledDrawable;
		b.setStyle(style);
		b.setDisabled(isDisabled);
		b.setTarget(soundEffect);
		applyLayout(parent, b);
		
		if(children != null) {
			for(int i=0; i<children.size(); i++) {
				// Children get this node as parent, so they size against the actualWidth and
				// actualHeight that applyLayout set just above; building children before layout
				// would use stale values.
				b.addActor(children.get(i).createActor(this));
			}
		}
		
		return b;
	}

	protected Drawable resolveDrawable(DrawableProvider provider, float actualScale) {
		if (provider == null)
			return null;
		return provider.createDrawable(actualScale);
	}
	
	public ButtonElement copyWithDrawables() {
		// super.copy clones all fields and deep-copies children, but the three providers are still
		// shared references until replaced below.
		ButtonElement copy = (ButtonElement) super.copy();
		if(normal != null) {
		// Providers are copied through UiNode, so any non-null provider must also be a UiNode or
		// this cast throws ClassCastException.
		copy.normal = (DrawableProvider) ((UiNode) normal).copy();
		}
		if(pressed != null) {
		copy.pressed = (DrawableProvider) ((UiNode) pressed).copy();
		}
		if(disabled != null) {
		copy.disabled = (DrawableProvider) ((UiNode) disabled).copy();
		}
		return copy;
	}
	
}

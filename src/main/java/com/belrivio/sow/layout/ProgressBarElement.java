/*
 * Builds a ProgressBar2 from a layout description. The frame node and any children become actors
 * inside the bar, the bar nine-patch becomes the fill, and an optional label node becomes its
 * text. progress is the fill fraction and maxWidth the full fill width before scaling. Copies
 * duplicate bar, frame and text as well as the child tree.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;

public class ProgressBarElement extends ContainerElement {
	public NinePatchElement bar;
	public UiNode frame;
	public LabelElement text;
	
	public float progress;
	public float maxWidth;
	
	@Override
	public Actor createActor(UiNode parent) {
		return createProgressBar(parent);
	}
	
	@Override
	public UiNode copy() {
		return copyProgressBar();
	}

	@Override
	public Object clone() {
		return copyProgressBar();
	}
	
	@Override
	public Group createGroup(UiNode parent) {
		return createProgressBar(parent);
	}
	
	public ProgressBar2 createProgressBar(UiNode parent) {
		ProgressBar2 pb = new ProgressBar2();
		applyLayout(parent, pb);
		if(frame != null) {
			pb.addActor(frame.createActor(this));
		}		
		if(children != null) {
			for(UiNode child : children) {
				pb.addActor(child.createActor(this));
			}
		}
		// actualScale is set by applyLayout above, so this must come after it; e.g. maxWidth 200
		// at scale 1.5 gives 300.
		pb.setMaxWidth(maxWidth*actualScale);
		// A bar node is required here; unlike frame and text it is not checked for null.
		pb.setFill(bar.buildImage(this));
		pb.setFraction(progress);
		if(text != null) {
			pb.setLabel((StyledTextImage) text.createActor(this));
		}
		return pb;
	}

	public void setLabelText(String text) {
		// Without a label node the call does nothing.
		if(this.text != null)
			this.text.setText(text);
	}
	
	public ProgressBarElement copyProgressBar() {
		ProgressBarElement copy = (ProgressBarElement) super.copy();
		// bar, frame and text are still shared with the original after super.copy and are replaced
		// one by one below.
		if(copy != null) {
			if(bar != null)
				copy.bar = (NinePatchElement) bar.copy();
			if(frame != null)
				copy.frame = (UiNode) frame.copy();
			if(text != null)
				copy.text = (LabelElement) text.copy();
		}
		return copy;
	}

}

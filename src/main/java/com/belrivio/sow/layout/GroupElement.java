/*
 * Builds the same way as a plain container, except the Group is a ClippedGroup, so anything drawn
 * outside this node's bounds is cut off. Children are added in list order with this node as
 * parent.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupElement extends UiNode {
	@Override
	public Actor createActor(UiNode parent) {
		return createGroup(parent);
	}
	
	public Group createGroup(UiNode parent) {
		Group group = new ClippedGroup(this);
		applyToGroup(parent, group);
		return group;
	}

	public void applyToGroup(UiNode parent, Group group) {
		applyLayout(parent, group);
		if(children != null) {
			for(int i=0; i<children.size(); i++) {
				group.addActor(children.get(i).createActor(GroupElement.this));
			}
		}
	}
}

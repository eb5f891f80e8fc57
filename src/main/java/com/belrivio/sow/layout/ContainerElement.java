/*
 * Turns a node into a plain scene2d Group: layout is applied to the group, then each child node is
 * built as an actor with this node as parent and added in list order.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ContainerElement extends UiNode {

	@Override
	public Actor createActor(UiNode parent) {
		return createGroup(parent);
	}
	
	public void applyToContainer(UiNode parent, Group c) {
		applyLayout(parent, c);
		if(children != null) {
			for(int i=0; i<children.size(); i++) {
				c.addActor(children.get(i).createActor(this));
			}
		}
	}

	public void rebuildGroup(UiNode parent, Group c) {
		// Clearing first lets the same Group be refilled without keeping actors from an earlier
		// build.
		c.clear();
		applyToContainer(parent, c);
	}
	
	public Group createGroup(UiNode parent) {
		Group group = new Group();
		applyToContainer(parent, group);
		return group;
	}
	
}

package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrivio.sow.common.model.RawDataStructure;

import java.util.ArrayList;

/**
 * Layout tree node. Positions use a top-left origin with y down and are converted to scene2d's
 * bottom-left origin when actors are built.
 */
public abstract class UiNode implements RawDataStructure, Cloneable {
	public ArrayList<UiNode> children;
	public Dock dock;
	public float x;
	public float y;
	/**
	 * Node's width or width increase depending on widthRelative field.
	 */
	public float width;
	/**
	 * Node's height or height increase depending on heightRelative field.
	 */
	public float height;
	public float scale = 1;
	public boolean visible = true;
	public float alpha = 1;
	public boolean touchable = true;
	public boolean widthRelative;
	public boolean heightRelative;
	public String name;
	
	
	
	/**
	 * This is an absolute width depending on next rules:<br/>
	 *   widthRelative == false ? width : (parent.width + width) 
	 */
	public float actualWidth;
	
	/**
	 * This is an absolute height depending on next rules:<br/>
	 *   heightRelative == false ? height : (parent.height + height) 
	 */
	public float actualHeight;
	
	
	/**
	 * This is an absolute scale depending on next rules:<br/>
	 *   actualScale = parent.actualScale * scale
	 */
	public float actualScale;
	
	public abstract Actor createActor(UiNode parent);

	@Override
	public Object clone() {
		return copy();
	}
	
	/**
	 * Must run before children are built: it sets the actual scale and sizes that children read
	 * from this node as their parent.
	 */
	public <T extends Actor> T applyLayout(UiNode parent, T actor) {
		actualScale = parent.actualScale * scale;
		actualWidth = width;
		actualHeight = height;
		
		if(widthRelative) {
			actualWidth += parent.actualWidth;
		}
		if(heightRelative) {
			actualHeight += parent.actualHeight;
		}
		
		// RIGHT measures x from the parent's right edge: parent width 300 and x -40 give 260. Only
		// RIGHT and BOTTOM are handled here; other docks act like NONE.
		float actualX = dock != Dock.RIGHT ? x : (parent.actualWidth + x);
		// Flips y: parent height 200, y 10, height 50 give 140. BOTTOM puts y above the parent's
		// bottom edge.
		float actualY = dock != Dock.BOTTOM ? (parent.actualHeight - y - actualHeight) : (-y);
		actor.setName(name);
		// Sizes and positions are kept unscaled in actual* and scaled only here.
		actor.setBounds(actualX*actualScale, actualY*actualScale, actualWidth*actualScale, actualHeight*actualScale);
		actor.setVisible(visible);
		Color c = actor.getColor();
		c.a=alpha;
		actor.setColor(c);
		// Only disables; a touchable node leaves the actor's current setting as it is.
		if(!touchable) {
			actor.setTouchable(Touchable.disabled);
		}
		return actor;
	}
	
	/**
	 * Depth-first search that checks this node first and returns the first match; name must not be
	 * null.
	 */
	public UiNode findChild(String name) {
		if(name.equals(this.name))
			return this;
		if(children!=null)
			for(int j=0; j<children.size(); j++) {
				UiNode child=children.get(j);
				UiNode found = child.findChild(name);
				if(found!=null)
					return found;
			}
		return null;
	}
	
	/**
	 * Removes the first matching descendant, searching depth-first; this node itself is never
	 * removed.
	 */
	public boolean removeChild(String name) {
		if(children!=null)
			for(int j=0; j<children.size(); j++) {
				UiNode child=children.get(j);
				if(child.name!=null && child.name.equals(name)){
					children.remove(j);
					return true;
				}
				else if(child.removeChild(name))
					return true;
			}
		return false;
	}
	
	public <T extends UiNode> T findChildAs(String name, Class<?> clazz) {
		UiNode widget = findChild(name);
		// The cast is unchecked; a node of another type fails with ClassCastException where the
		// caller stores the result.
		return (T) widget;
	}
	
	public ContainerElement findGroup(String name) {
		return findChildAs(name, ContainerElement.class);
	}
	public ImageElement findJoint(String name) {
		return findChildAs(name, ImageElement.class);
	}
	public LabelElement findSwitch(String name) {
		return findChildAs(name, LabelElement.class);
	}
	public ButtonElement findButton(String name) {
		return findChildAs(name, ButtonElement.class);
	}
	public TextButtonElement findSlot(String name) {
		return findChildAs(name, TextButtonElement.class);
	}
	public ProgressElement findPanel(String name) {
		return findChildAs(name, ProgressElement.class);
	}
	
	/**
	 * Field-by-field clone with a deep copy of the children list; subclasses deep-copy their own
	 * node fields.
	 */
	public UiNode copy() {
		try {
			UiNode copy = (UiNode) super.clone();
			if(children!=null) {
				copy.children = new ArrayList<UiNode>(children.size());
				for(int i=0; i<children.size(); i++) {
					copy.children.add( children.get(i).copy());
				}
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since UiNode implements Cloneable.
			throw new RuntimeException("Can't clone ui component.");
		}
	}

	public void addChild(UiNode child) {
		if(children == null)
			children = new ArrayList<UiNode>();
		children.add(child);
	}

	/**
	 * Adds component to parent's (of any level depth) list of children right before it's named sibling. 
	 * @param child - component to add.
	 * @param siblingName - sibling's name.
	 * @return true if insertion succeeded. 
	 */
	public boolean insertBeforeNamed(UiNode child, String siblingName) {
		// Creates an empty child list as a side effect, even when nothing is inserted.
		if(children == null)
			children = new ArrayList<UiNode>();
		for (int i = 0; i < children.size(); i++) {
			UiNode sibling = children.get(i);
			if(sibling.name != null && sibling.name.equals(siblingName)) {
				children.add(i, child);
				return true;
			}
		}
		// Direct children are checked before any subtree is searched.
		for(UiNode sibling : children) {
			if(sibling.insertBeforeNamed(child, siblingName))
				return true;;
		}
		return false;
	}
}

/*
 * Virtualized scrolling list: an adapter supplies item cells and heights, and actors exist only
 * for a window of items around the viewport. configure stores the template and rebuilds, sizing
 * the content to the adapter's total height; each act call then grows and shrinks the window
 * tracked by firstVisible, lastVisible and two pixel offsets. A shared tap listener maps actors
 * back to positions, and adapter notifications reach onDataChanged.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.ScrollPage;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.HashMap;

public class ScrollList extends ScrollPage {
	GameEventListener selection;
	private UiNode template;
	/**
	 * Actor to adapter position, read by the shared tap listener to find the tapped item.
	 */
	HashMap<Actor, Integer> actorIndex;
	private Group container, content;
	ListAdapter adapter;
	private TapGestureListener clickListener = new ItemClickListener(this);
	private UiNode measuredTemplate;
	private Actor[] actors;
	private int firstVisible, lastVisible;
	/**
	 * Scaled distances from the content top to the top of firstVisible and to the bottom of
	 * lastVisible.
	 */
	private float topOffset, bottomOffset;
	
	public ScrollList() {
		super(null);
		setFlingTime(0.3f);
		setOverscroll(false, false);
	}
	
	public ScrollList(ListAdapter adapter) {
		this();
		setAdapter(adapter);
	}
	
	public void setAdapter(ListAdapter adapter) {
		adapter.changes.addObserver(new ScrollObserver(this));
		this.adapter = adapter;
	}
	
	public ScrollList setTemplate(UiNode cell) {
		return configure(cell, null);
	}
	
	public ScrollList configure(UiNode cell, GameEventListener selection) {
		this.template = cell;
		// configure list as being a pane containing a generic container
		this.selection = selection;
		
		container = new Group();
		content = new Group();
		container.addActor(content);
		setWidget(container);
		
		rebuild();
		
		return this;
	}
	
	/**
	 * The measured copy takes the adapter's total height so the content spans all items, while the
	 * list itself keeps the template's own size.
	 */
	private void rebuild() {
		if(adapter  != null) {
			content.clear();
			adapter.setCell(template);
	
			actorIndex = new HashMap<Actor, Integer>();
			actors = new Actor[adapter.getCount()];
			
			// measure list
			measuredTemplate = template.copy();
			measuredTemplate.height = measuredTemplate.actualHeight = adapter.getTotalHeight();
			// set up configured measures in the container & content for this measure pass
			content.setWidth(measuredTemplate.actualWidth * measuredTemplate.actualScale);
			content.setHeight(measuredTemplate.actualHeight * measuredTemplate.actualScale);
			setWidth(template.actualWidth * template.actualScale);
			setHeight(template.actualHeight * template.actualScale);
			container.setWidth(getWidth());
			container.setHeight(getHeight());
			UiHelper.layoutInScrollPane(content);
	
			computeVisibleRange();
			layoutVisible();
		}
	}
	
	/**
	 * Skips items above the scroll by adapter heights, then creates actors until the viewport
	 * bottom. Example: heights 50, scale 1, scroll 120 give firstVisible 3 and topOffset 150;
	 * layoutVisible then steps back to item 2.
	 */
	private void computeVisibleRange() {
		bottomOffset = topOffset = 0;
		firstVisible = lastVisible = 0;
		int i = 0;
		while(i < adapter.getCount() && topOffset < getVisualScrollY()) {
			float h = adapter.getItemHeight(i) * measuredTemplate.actualScale;
			firstVisible = i + 1;
			topOffset += h;
			++i;
		}
		bottomOffset = topOffset;
		while(i < adapter.getCount() && bottomOffset < getVisualScrollY() + getHeight()) {
			Actor a = obtainActor(i);
			bottomOffset += a.getHeight();
			lastVisible = i;
			++i;
		}
	}
	
	// creates the actors of all items up front
	public void measureAll() {
		for(int i = 0; i < adapter.getCount(); i++) {
			obtainActor(i);
		}
	}
	
	/**
	 * Each frame: extend up while the top edge is below the scroll, extend down until the viewport
	 * bottom is covered, then detach items lying wholly above or below.
	 */
	private void layoutVisible() {
		if(adapter == null || actors == null || adapter.getCount() == 0) return;
		float scrollY = getVisualScrollY();
		float lower = scrollY + getHeight();
		for(int i = firstVisible - 1; i >= 0 && topOffset > scrollY; --i) {
			Actor a = obtainActor(i);
			topOffset -= a.getHeight();
			firstVisible = i;
		}
		for(int i = lastVisible + 1; i < adapter.getCount() && bottomOffset < lower; ++i) {
			Actor a = obtainActor(i);
			bottomOffset += a.getHeight();
			lastVisible = i;
		}
		for(int i = firstVisible; i < adapter.getCount() && topOffset + adapter.getItemHeight(i) * measuredTemplate.actualScale < scrollY; ++i) {
			recycleActor(i);
			topOffset += adapter.getItemHeight(i) * measuredTemplate.actualScale;
			firstVisible = i + 1;
		}
		for(int i = lastVisible; i >= 0 && bottomOffset - adapter.getItemHeight(i) * measuredTemplate.actualScale > lower; --i) {
			recycleActor(i);
			bottomOffset -= adapter.getItemHeight(i) * measuredTemplate.actualScale;
			lastVisible = i - 1;
		}
	}
	
	private Actor getActor(int i) {
		return actors[i];
	}
	
	private void setActor(int i, Actor a) {
		actors[i] = a;
	}
	
	/**
	 * Creates the actor on first use and re-adds it to content each time, so a detached actor
	 * reappears without being recreated.
	 */
	private Actor obtainActor(int i) {
		if(getActor(i) == null) {
			setActor(i, createActor(i));
		}
		content.addActor(getActor(i));
		return getActor(i);
	}
	
	private Actor recycleActor(int p) {
		Actor a = null;
		if(getActor(p) != null) {
			a = getActor(p);
			a.remove();
		}
		return a;
	}

	/**
	 * An item just above the window is placed a model height above topOffset, one just below at
	 * bottomOffset; others add the unscaled heights of all earlier items. Offsets are divided by
	 * the scale because model coordinates are unscaled.
	 */
	private Actor createActor(int p) {
		UiNode model = adapter.getCell(p);
		// configure the model for use
		if(p == firstVisible - 1) {
			model.y = topOffset / measuredTemplate.actualScale - model.height;
		} else if(p == lastVisible + 1) {
			model.y = bottomOffset / measuredTemplate.actualScale;
		} else {
			for(int i = 0; i < p; i++) {
				model.y += adapter.getItemHeight(i);
			}
		}
		Actor a = model.createActor(measuredTemplate);
		a.addListener(clickListener);
		actorIndex.put(a, p);
		adapter.bindActor(p, a);
		return a;
	}

	public void setSelection(GameEventListener selection) {
		this.selection = selection;
	}

	/**
	 * Drops every actor; if the item count is unchanged only the visible window is recomputed,
	 * otherwise rebuild resizes the array and content.
	 */
	public void onDataChanged() {
		for(int i = 0; i < actors.length; i++) {
			if(actors[i] != null) {
				actors[i].remove();
				actorIndex.remove(actors[i]);
				actors[i] = null;
			}
		}
		
		if(actors.length == adapter.getCount()) {
			computeVisibleRange();
			layoutVisible();
		} else {
			rebuild();
		}
	}

	public void onItemChanged(int position) {
		if(actors[position] != null) {
			actors[position].remove();
			actors[position] = null;
		}
		if(firstVisible <= position && position <= lastVisible) {
			obtainActor(position);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		layoutVisible();
	}

	public UiNode getTemplate() {
		return template;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}
}

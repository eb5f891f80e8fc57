/*
 * ScrollPane with pinch zoom. Each constructor installs a ZoomListener as a capture listener, so
 * it sees touches before the child widget does. The listener calls applyZoom and then rescrolls
 * the pane. The pane stores only the clamped zoom value and does not resize the widget itself.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public abstract class ZoomScrollPane extends ScrollPane {
	/**
	 * Both bounds default to 1, so zoom stays at 1 until setMinZoom and setMaxZoom widen the
	 * range.
	 */
	private float minZoom = 1f;
	private float maxZoom = 1f;
	/**
	 * Starts at 0 and changes only through applyZoom.
	 */
	private float zoom;
	private ZoomListener zoomListener;

	protected ZoomScrollPane(Actor widget) {
		super(widget);
		zoomListener = new ZoomListener(this, this);
		addCaptureListener(zoomListener);
	}

	protected ZoomScrollPane(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
		zoomListener = new ZoomListener(this, this);
		addCaptureListener(zoomListener);
	}

	protected ZoomScrollPane(Actor widget, Skin skin) {
		super(widget, skin);
		zoomListener = new ZoomListener(this, this);
		addCaptureListener(zoomListener);
	}

	protected ZoomScrollPane(Actor widget, Skin skin, String styleName) {
		super(widget, skin, styleName);
		zoomListener = new ZoomListener(this, this);
		addCaptureListener(zoomListener);
	}

	public boolean isZooming() {
		return zoomListener.isActive();
	}

	public void setMinZoom(float minZoom) {
		this.minZoom = minZoom;
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * Clamps the request to the range and reports whether the stored value changed; e.g. bounds 1
	 * to 3 and a request of 4.5 store 3, returning true unless zoom was already 3. The lower bound
	 * is applied last, so if minZoom exceeds maxZoom the result is minZoom.
	 */
	public boolean applyZoom(float zoom) {
		zoom = Math.min(maxZoom, zoom);
		zoom = Math.max(minZoom, zoom);

		boolean changed = this.zoom != zoom;
		this.zoom = zoom;
		return changed;
	}
}

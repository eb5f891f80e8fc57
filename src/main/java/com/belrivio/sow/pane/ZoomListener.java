package com.belrivio.sow.pane;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.belrivio.sow.common.util.CommonUtils;

/**
 * Pinch-zoom listener for a ZoomScrollPane.  Offsets the scroll position
 * so that the pinch center stays in the same position.
 */
class ZoomListener extends ActorGestureListener {
	private boolean zooming;

	private float startZoom;
	private Vector2 pinchCenter;
	private Vector2 anchor;
	
	final ZoomScrollPane owner;
	private ZoomScrollPane zoomPane;
	
	public ZoomListener(ZoomScrollPane owner, ZoomScrollPane zoomPane) {
		this.owner = owner;
		this.zoomPane = zoomPane;
	}
	
	public boolean isActive() {
		return zooming;
	}
	
	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Zoom is scaled from this snapshot for the whole gesture; anchor and centre are cleared
		// for the next pinch.
		startZoom = zoomPane.getZoom();
		pinchCenter = null;
		anchor = null;
		
		zooming = false;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// maintain capture to prevent interaction on children until released
		if (zooming) {
			event.setCapture(true);
		}
	}
	
	@Override
	public void pinch(InputEvent event, Vector2 initialPointer1,
			Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		// Centre and anchor are computed once per gesture from the initial pointers, so the
		// anchored point does not drift.
		if (pinchCenter == null) {
			pinchCenter = new Vector2();
			pinchCenter.x = (initialPointer1.x + initialPointer2.x) / 2;
			pinchCenter.y = (initialPointer1.y + initialPointer2.y) / 2;
			
			// anchor point to pin zoom operation
			anchor = new Vector2(pinchCenter);
			// Anchor becomes the widget-space point under the pinch centre.
			zoomPane.localToDescendantCoordinates(zoomPane.getWidget(), anchor);
			
			// correct pinchCenter spacial fixed point in screen where libgdx y is at
			// the bottom and anchor located at top
			pinchCenter.y = zoomPane.getHeight() - pinchCenter.y;
			
			// correct anchor value in offsetted beginning measured at the bottom
			anchor.y = zoomPane.getWidget().getHeight() - anchor.y;
		}
	}

	@Override
	public void zoom(InputEvent event, float initialDistance, float distance) {
		// only rescroll when the zoom actually changed
		if (zoomPane.applyZoom(startZoom * distance / initialDistance)) {
			// Relative to the gesture's start. Example: start 1, distances 100 then 150 give zoom
			// 1.5, factor 1.5.
			float zoomFactor = zoomPane.getZoom() / startZoom;

			// point in widget to be pinned pointed by center
			float scrollX = anchor.x * zoomFactor - this.pinchCenter.x;
			// Needs anchor and pinchCenter already set by pinch in this gesture.
			float scrollY = anchor.y * zoomFactor - this.pinchCenter.y;

			// Keeps the scroll within the widget: 0 up to widget size minus pane size on each
			// axis.
			scrollX = CommonUtils.clampFloat(scrollX, 
					0, zoomPane.getWidget().getWidth() - zoomPane.getWidth());
			scrollY = CommonUtils.clampFloat(scrollY, 
					0, zoomPane.getWidget().getHeight() - zoomPane.getHeight());

			zoomPane.setScrollX(scrollX);
			zoomPane.setScrollY(scrollY);
		}
		
		// Set even when the zoom did not change, so touchUp keeps capture for any zoom gesture.
		zooming = true;
	}
}

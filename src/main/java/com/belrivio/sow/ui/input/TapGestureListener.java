/*
 * Follows one pointer from touchDown to touchUp and reports a tap through onTap when the release
 * lands on the listener actor or one of its descendants, or within tapTolerance of the press
 * point. touchDown claims the gesture and records its origin, touchDragged clears that origin once
 * the pointer strays, and touchUp fires the tap and frees the pointer. Taps close together in time
 * raise tapCount, and cancel() suppresses the pending tap.
 */
package com.belrivio.sow.ui.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.error.ErrorDialogs;

/**
 * Simple gesture helper that provides tap/press tracking for a single pointer.<br/>
 * The listener keeps track of both touch and mouse interactions and reports a completed tap through
 * {@link #onTap(InputEvent, float, float)}.
 */
public class TapGestureListener extends InputListener {
	private boolean		tracking;
	private boolean		hovered;
	private boolean		cancelled;
	private int			tapCount;
	private long		lastTapNanos;
	private float		tapTolerance		= 14f;
	private float		touchX				= -1f;
	private float		touchY				= -1f;
	private int			pointer				= -1;
	private int			button				= -1;
	/**
	 * 400000000 ns is 0.4 s.
	 */
	private long		multiTapIntervalNanos	= 400000000L;
	/**
	 * Stays 0 unless set; -1 turns the button filter off.
	 */
	private int			requiredButton;

	public TapGestureListener() {
	}

	public TapGestureListener(int button) {
		requiredButton = button;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only one gesture at a time; returning false makes scene2d withhold this pointer's later
		// events from the listener.
		if (tracking)
			return false;
		// The button filter is applied only to pointer 0, so touches from other pointers pass with
		// any button.
		if (pointer == 0 && requiredButton != -1)
			if (button != requiredButton)
				return false;

		tracking = true;
		this.pointer = pointer;
		this.button = button;
		touchX = x;
		touchY = y;
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer != this.pointer)
			return;
		if (cancelled)
			return;
		// Once the origin is cleared, withinTolerance fails, so later drags keep tracking only
		// while actually over the actor.
		tracking = hitsTarget(event.getListenerActor(), x, y);
		if (tracking) {
			if (pointer == 0 && requiredButton != -1)
				if (!Gdx.input.isButtonPressed(requiredButton))
					tracking = false;
		}
		if (!tracking)
			resetTouchOrigin();
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer != this.pointer)
			return;
		if (!cancelled) {
			boolean hit = hitsTarget(event.getListenerActor(), x, y);
			if (hit) {
				if (pointer == 0 && requiredButton != -1)
					hit = button == requiredButton;
			}

			if (hit) {
				long now = TimeUtils.nanoTime();
				// Measured from the previous tap: taps at 0 s, 0.3 s and 0.8 s give counts 1, 2,
				// then 1 again, because the 0.5 s gap exceeds 0.4 s.
				if (now - lastTapNanos > multiTapIntervalNanos)
					tapCount = 0;
				tapCount++;
				lastTapNanos = now;
				// Only ErrorCodeException is turned into an error dialog; other exceptions from
				// onTap propagate.
				try {
					onTap(event, x, y);
				} catch (ErrorCodeException e) {
					ErrorDialogs.showError(e);
				}
			}
		}
		// Runs for cancelled releases too, so the next touchDown is accepted; touchX and touchY
		// keep the last origin.
		tracking = false;
		this.pointer = -1;
		this.button = -1;
		cancelled = false;
	}

	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		// Pointer -1 is a mouse hover with no button down; while cancelled, hover state is frozen
		// until touchUp clears the flag.
		if (pointer == -1) {
			if (!cancelled)
				hovered = true;
		}
	}

	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		if (pointer == -1) {
			if (!cancelled)
				hovered = false;
		}
	}

	/**
	 * Cancels the current gesture so that no tap will be triggered once the finger/pointer is released.
	 */
	public void cancel() {
		// Does nothing when no pointer is held.
		if (pointer != -1) {
			cancelled = true;
			hovered = false;
			tracking = false;
		}
	}

	public void onTap(InputEvent event, float x, float y) {
	}

	public boolean hitsTarget(Actor actor, float x, float y) {
		Actor hit = actor.hit(x, y, true);
		if (hit != null && hit.isDescendantOf(actor))
			return true;
		return withinTolerance(x, y);
	}

	public boolean withinTolerance(float x, float y) {
		// (-1, -1) marks a missing origin. With tolerance 14 and origin (100, 100), (113, 90)
		// passes but (114, 100) fails, since the test is strict.
		if (touchX == -1 && touchY == -1)
			return false;
		return Math.abs(x - touchX) < tapTolerance && Math.abs(y - touchY) < tapTolerance;
	}

	public void resetTouchOrigin() {
		touchX = -1f;
		touchY = -1f;
	}

	public boolean isTracking() {
		return tracking;
	}

	public boolean isActive() {
		return hovered || tracking;
	}

	public void update(float tapTolerance) {
		this.tapTolerance = tapTolerance;
	}

	public float getTapTolerance() {
		return tapTolerance;
	}

	/**
	 * Sets the maximum time difference in seconds between consecutive taps for them to be considered part of the
	 * same gesture.
	 */
	public void setMultiTapInterval(float seconds) {
		// For example, 0.25 s becomes 250000000 ns.
		multiTapIntervalNanos = (long) (1E09F * seconds);
	}

	public int getTapCount() {
		return tapCount;
	}

	public float getTouchX() {
		return touchX;
	}

	public float getTouchY() {
		return touchY;
	}

	public int getButton() {
		return button;
	}

	public int getPointer() {
		return pointer;
	}

	public void setRequiredButton(int requiredButton) {
		this.requiredButton = requiredButton;
	}

	public int getRequiredButton() {
		return requiredButton;
	}
}

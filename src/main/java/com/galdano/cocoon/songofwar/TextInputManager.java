/*
 * Overlays a native EditText on a game-drawn HintTextField so the platform keyboard can edit it.
 * show posts to the UI thread. There it creates the full-screen RelativeLayout once, hides the
 * game field, builds an EditText placed over it, adds the layout to the activity and asks for the
 * keyboard. Editing ends on focus loss, from a touch outside or the Done action, or through hide
 * and clear. hide removes the overlay, copies the text back on the game thread and calls the
 * field's listener. The editText, currentTextField and hiding state is changed on the UI thread,
 * and hiding keeps removeView's focus change from starting a second hide.
 */
package com.galdano.cocoon.songofwar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.services.DialogListener;
import com.belrivio.sow.services.InputDialog;
import com.belrivio.sow.widgets.HintTextField;

import java.util.HashMap;

public class TextInputManager implements InputDialog {

	Activity activity;
	EditText editText;
	RelativeLayout layout;
	/**
	 * One listener per field instance; completed calls its onOpen after the text is copied back.
	 */
	HashMap<HintTextField,DialogListener> listenerMap;
	
	private Vector2 vector;
	private Typeface typeface;
	private boolean initialized;
	HintTextField currentTextField;
	/**
	 * True only while hide removes the layout from its parent.
	 */
	boolean hiding;
	
	public TextInputManager(Activity activity, Typeface typeface) {
		this.activity = activity;
		this.listenerMap = new HashMap<HintTextField, DialogListener>();
		this.typeface = typeface;
		this.initialized = false;
		this.vector = new Vector2(); 
	}
	
	final void initialize() {
		if (!this.initialized) {
			this.layout = new RelativeLayout(this.activity);
			// A touch outside the EditText clears its focus, which reaches the focus listener and
			// hides the input. Returning false leaves the touch unconsumed.
			this.layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (editText != null && editText.hasFocus()) {
						editText.clearFocus();
					}
					return false;
				}
			});
			this.initialized = true;
		}
	}
	
	/**
	 * Reads editText on the UI thread, so it must run before editText is cleared. setText and
	 * onOpen then run on the game thread, and a null field does nothing.
	 */
	final void completed(final HintTextField textField) {
		if (textField != null) {
			final String text = editText.getText().toString();
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					textField.setText(text);
					if (listenerMap.containsKey(textField)) {
						listenerMap.get(textField).onOpen(textField);
					}
				}
			});
		}
	}
	
	@Override
	public void show(final HintTextField field) {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initialize();
				field.setVisible(false);
				currentTextField = field;
				setup(field);
				// Each show adds the layout to the content view again; hide detaches it from its
				// parent.
				activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
	
	@Override
	public void hide(final HintTextField field) {
		// This check runs on the caller's thread and is repeated on the UI thread, because
		// currentTextField can change before the runnable runs. For example, if the focus listener
		// and clear both queue a hide, the second finds currentTextField null and returns.
		if (field == null || currentTextField != field) {
			return;
		}
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (field != currentTextField) {
					return;
				}
				
				initialize();
	            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				if (layout.getParent() != null) {
					// Removing the layout can make editText lose focus; with hiding set, the focus
					// listener does not call hide again.
					hiding = true;
					((ViewGroup)layout.getParent()).removeView(layout);
					hiding = false;
				}
				// completed reads editText, so it must run before editText is set to null below.
				completed(field);
				field.setVisible(true);
	            // Dropping the old EditText lets the next setup add a fresh one.
	            layout.removeAllViews();
	            editText = null;
	            currentTextField = null;
			}
		});
	}

	final void setup(HintTextField textField) {
        // This local shadows the layout field; the model supplies lines, hint, align, type and
        // length.
        InputElement layout = textField.getModel();
        String text;
        editText = new EditText(this.activity);
        this.layout.addView(editText);
        vector.set(0, 0);
        // The converted point is the field's bottom-left in stage coordinates, with y up. The top
        // margin flips it to view coordinates, with y down.
        textField.localToStageCoordinates(vector);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)textField.getWidth(), (int)textField.getHeight() + 20);
        layoutParams.leftMargin = (int)vector.x;
        // Example: with a screen height of 1000, vector.y 300 and field height 50, topMargin is
        // 640. With height 70 and 10 px padding above and below, the text area covers 650 to 700,
        // exactly over the field.
        layoutParams.topMargin = (int)(ScreenScale.getScreenHeight() - vector.y - textField.getHeight() - 10);
        editText.setLayoutParams(layoutParams);
        // Removing the default background leaves the native view without its own frame.
        editText.setBackgroundDrawable(null);
        editText.setPadding(0, 10, 0, 10);
        editText.setTypeface(typeface);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Any focus loss ends editing, except the one caused by hide's own removeView.
				if (!hasFocus && !hiding) {
					hide(currentTextField);
				}
			}
		});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done only clears focus; hide then follows through the focus listener. Returning
				// false keeps the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (editText != null && editText.hasFocus()) {
						editText.clearFocus();
					}
				}
				return false;
			}
		});
        // The field's text scale is applied as raw pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textField.getTextScale());
        editText.setTextColor(Color.argb8888(textField.getTint()));
        // A single line gets the Done action that ends editing; multi-line input gets no action,
        // so Enter inserts lines.
        if (layout.lines == 1) {
        	editText.setSingleLine(true);
        	editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
        	editText.setMaxLines(layout.lines);
        	editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
        
        text = textField.getTextString();
        if (text == null) {
           text = "";
        }

        editText.setText(text);
        editText.setHint(layout.hint);
        editText.setHintTextColor(Color.argb8888(textField.getHintColor()));
		switch (layout.align) {
			case TOP: editText.setGravity(Gravity.NO_GRAVITY | Gravity.TOP); break;
			case BOTTOM: editText.setGravity(Gravity.NO_GRAVITY | Gravity.BOTTOM); break;
			case RIGHT: editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT); break;
			case LEFT: editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT); break;
			case CENTER: editText.setGravity(Gravity.CENTER); break;
			default: break;
		}
        // The multi-line flag is added only for more than one line; the switch below adds the
        // input class.
        int inputType = layout.lines > 1 ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0;

		// Types other than number, email and password fall back to plain text.
		switch (layout.type) {
			case "number": inputType |= InputType.TYPE_CLASS_NUMBER; break;
			case "email": inputType |= InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS; break;
			case "password": inputType |= InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD; break;
			default: inputType |= InputType.TYPE_CLASS_TEXT; break;
		}
		editText.setInputType(inputType);
		editText.setLongClickable(false);


		// A length of zero or less sets no limit.
		if (layout.length > 0) {
			editText.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(layout.length)
				});
		}
        // All existing text is selected, so typing replaces it.
        editText.setSelection(0, editText.getText().length());
        editText.requestFocus();
	}

	@Override
	public void setOnTextInputListener(HintTextField field, DialogListener listener) {
		// A null listener unregisters the field.
		if (listener == null) {
			this.listenerMap.remove(field);
		} else {
			this.listenerMap.put(field, listener);
		}
	}

	@Override
	public void clear() {
		// With no field being edited, hide returns at its null check.
		this.hide(this.currentTextField);
	}

}

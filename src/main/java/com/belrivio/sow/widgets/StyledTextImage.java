/*
 * Renders its text into a texture through the shared text renderer and shows it as a pixel-snapped
 * drawable; configure, setText with new text and setTintName render a fresh texture after
 * releasing the old one. The keyed, object and formatter setters remember the key, namespace,
 * arguments and formatter last used and return false without rendering when a call repeats them. A
 * static generation counter invalidates all instances at once: draw re-renders any instance built
 * under an older value, and release never disposes a texture from an older generation.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.util.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;

/** Displays text rendered into a texture, rendering it again when the text or its source changes. */
public class StyledTextImage extends Image implements HasText {
	/**
	 * Global counter; bumping it makes every instance re-render on its next draw and stops
	 * disposal of textures built under earlier values.
	 */
	static int generation = 0;
	public static void advanceGeneration() {
		++generation;
	}
	
	protected CharSequence text;
	protected float scale;
	protected int fontSize;
	protected Color tint;
	protected Color outline;
	protected float outlineWidth;
	protected Alignment style;
	protected boolean wrap;
	protected int flags;
	
	/**
	 * Generation in which the current texture was built; compared in draw and before any disposal.
	 */
	private int builtGeneration;
	/**
	 * True once a keyed, object or formatter setter has run; setText with new text clears it, so
	 * the next such call always renders.
	 */
	private boolean cached;
	private ValueFormatter formatter;
	private String formatKey, formatNamespace;
	private ArrayList<Object> formatArgs;
	
	public StyledTextImage() {
		super((Drawable)null, Scaling.none, Align.left);
	}
	
	public StyledTextImage configure(CharSequence s, float scale, int fontSize, Color tint,
			Color outline, float outlineWidth, Alignment style, boolean wrap, int flags) {
		this.text = s;
		this.scale = scale;
		this.fontSize = fontSize;
		this.tint = tint;
		this.outline = outline;
		this.outlineWidth = outlineWidth;
		this.style = style;
		this.wrap = wrap;
		this.flags = flags;
		rebuild();
		return this;
	}

	
	/**
	 * Finalizers run on the finalizer thread, so release is deferred: the texture handle is posted
	 * to the app loop instead of being disposed here.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseTexture(true);
		} finally {
			super.finalize();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// After a generation change the old drawable is dropped before rebuild, so releaseNow
		// finds nothing to dispose and the texture from the older generation is left alone.
		if(generation != builtGeneration) {
			setDrawable((Drawable)null);
			rebuild();
		}
		super.draw(batch, parentAlpha);
	}
	
	protected void releaseNow() {
		releaseTexture(false);
	}
	
	/**
	 * Detaches the drawable and frees its texture: at once only when built in the current
	 * generation, or later on the app loop via a TextureDeleter that repeats the generation check.
	 * Either way the instance is then marked current.
	 */
	private void releaseTexture(boolean deferred) {
		// get texture from current drawable
		Drawable d = getDrawable();
		if(d instanceof PixelSnapDrawable) {
			PixelSnapDrawable psd = (PixelSnapDrawable)d;
			Texture t = psd.getRegion().getTexture();
			setDrawable((Drawable)null);
			
			if(!deferred) {
				if(builtGeneration == generation) {
					t.dispose();
				}
			} else if(Gdx.app != null) {
				Gdx.app.postRunnable(new TextureDeleter(t.getTextureObjectHandle(), builtGeneration));
			}
		}
		builtGeneration = generation;
	}
	
	/**
	 * Does not re-render; the new scale applies on the next rebuild.
	 */
	public void setTextScale(float scale) {
		this.scale = scale;
	}

	public float getTextScale() {
		return scale;
	}

	public Color getTint() {
		return tint;
	}
	
	@Override
	public void setText(CharSequence s) {
		updateText(s, true);
	}
	
	/**
	 * Re-renders only when the text differs; clearFormatter false keeps the key and arguments a
	 * setter has just stored. A null current text always re-renders.
	 */
	private void updateText(CharSequence s, boolean clearFormatter) {
		if(text == null || !text.equals(s)) {
			text = s;
			if(clearFormatter)
				resetCache();
			rebuild();
		}
	}
	
	private void resetCache() {
		cached = false;
		formatKey = formatNamespace = null;
		if(formatArgs != null) formatArgs.clear();
		formatter = null;
	}

	private void clearArgs() {
		if(formatArgs == null) formatArgs = new ArrayList<Object>();
		formatArgs.clear();
	}
	
	private boolean equalsNullSafe(Object v0, Object v1) {
		return v0 == v1 || (v0 != null && v0.equals(v1));
	}
	
	/**
	 * Each setter below re-renders only when its mode, key, namespace or arguments differ from the
	 * cached ones, and returns whether it did; empty key and namespace here mark plain-value mode.
	 */
	public boolean setObject(Object val) {
		boolean update = false;
		if(!cached || formatter != null || !formatKey.isEmpty() || !formatNamespace.isEmpty() ||
				formatArgs == null || formatArgs.size() != 1 || !equalsNullSafe(formatArgs.get(0), val)) {
			cached = true;
			formatter = null;
			formatKey = formatNamespace = "";
			clearArgs();
			formatArgs.add(val);
			updateText(val.toString(), false);
			update = true;
		}
		return update;
	}
	
	public boolean setKeyed(String key, String form) {
		boolean update = false;
		if(!cached || formatter != null || !equalsNullSafe(formatKey, key) ||
				!equalsNullSafe(formatNamespace, form) || formatArgs != null && formatArgs.size() != 0) {
			cached = true;
			formatter = null;
			formatKey = key;
			formatNamespace = form;
			if(formatArgs != null) formatArgs.clear();
			updateText(TextManager.getText(key, form, new Object[0]), false);
			update = true;
		}
		return update;
	}
	
	public boolean setKeyed1(String key, String form, Object val) {
		boolean update = false;
		if(!cached || formatter != null || !equalsNullSafe(formatKey, key) ||
				!equalsNullSafe(formatNamespace, form) || formatArgs == null ||
				formatArgs.size() != 1 || !equalsNullSafe(formatArgs.get(0), val)) {
			cached = true;
			formatter = null;
			formatKey = key;
			formatNamespace = form;
			clearArgs();
			formatArgs.add(val);
			updateText(TextManager.getText(key, form, new Object[]{val}), false);
			update = true;
		}
		return update;
	}
	
	public boolean setKeyed2(String key, String form, Object val0, Object val1) {
		boolean update = false;
		if(!cached || formatter != null || !equalsNullSafe(formatKey, key) ||
				!equalsNullSafe(formatNamespace, form) || formatArgs == null ||
				formatArgs.size() != 2 ||
				!equalsNullSafe(formatArgs.get(0), val0) ||
				!equalsNullSafe(formatArgs.get(1), val1)) {
			cached = true;
			formatter = null;
			formatKey = key;
			formatNamespace = form;
			clearArgs();
			formatArgs.add(val0);
			formatArgs.add(val1);
			updateText(TextManager.getText(key, form, new Object[]{val0, val1}), false);
			update = true;
		}
		return update;
	}

	public boolean setKeyed3(String key, String form, Object val0, Object val1, Object val2) {
		boolean update = false;
		if(!cached || formatter != null || !equalsNullSafe(formatKey, key) ||
				!equalsNullSafe(formatNamespace, form) || formatArgs == null ||
				formatArgs.size() != 3 ||
				!equalsNullSafe(formatArgs.get(0), val0) ||
				!equalsNullSafe(formatArgs.get(1), val1) ||
				!equalsNullSafe(formatArgs.get(2), val2)) {
			cached = true;
			formatter = null;
			formatKey = key;
			formatNamespace = form;
			clearArgs();
			formatArgs.add(val0);
			formatArgs.add(val1);
			formatArgs.add(val2);
			updateText(TextManager.getText(key, form, new Object[]{val0, val1, val2}), false);
			update = true;
		}
		return update;
	}
	
	/**
	 * Same cache test for any number of arguments: a differing length forces a render, otherwise
	 * arguments are compared pairwise until one differs.
	 */
	public boolean setKeyedArgs(String key, String form, Object... v) {
		boolean update = false;
		if(!cached || formatter != null || !equalsNullSafe(formatKey, key) ||
				!equalsNullSafe(formatNamespace, form) || formatArgs == null ||
				formatArgs.size() != v.length) {
			update = true;
		} else {
			for(int i = 0; i < v.length; i++) {
				if(!equalsNullSafe(formatArgs.get(i), v[i])) {
					update = true;
					break;
				}
			}
		}
		if(update) {
			cached = true;
			formatter = null;
			formatKey = key;
			formatNamespace = form;
			clearArgs();
			Collections.addAll(formatArgs, v);
			updateText(TextManager.getText(key, form, v), false);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Renders formatter.format(null) as the text, with empty key and namespace and no arguments
	 * marking this mode.
	 */
	public boolean setFormatter(ValueFormatter formatter) {
		boolean update = false;
		if(!cached || this.formatter == null || !this.formatter.equals(formatter) ||
				!"".equals(formatKey) || !"".equals(formatNamespace) || !formatArgs.isEmpty()) {
			cached = true;
			this.formatter = formatter;
			formatKey = formatNamespace = "";
			clearArgs();
			update = true;
			updateText(formatter.format(null), false);
		}
		return update;
	}
	
	/**
	 * Arguments are compared with the formatter's isEqual rather than equals, so the formatter
	 * decides which values count as unchanged.
	 */
	public boolean setFormatterArg(ValueFormatter formatter, Object arg) {
		boolean update = false;
		if(!cached || this.formatter == null || !this.formatter.equals(formatter) ||
				!"".equals(formatKey) || !"".equals(formatNamespace) || formatArgs.size() != 1 ||
				!this.formatter.isEqual(formatArgs.get(0), arg)) {
			cached = true;
			this.formatter = formatter;
			formatKey = formatNamespace = "";
			clearArgs();
			formatArgs.add(arg);
			update = true;
			updateText(formatter.format(arg), false);
		}
		return update;
	}
	
	/**
	 * The formatted argument is passed as the single argument of the keyed text lookup.
	 */
	public boolean setFormatterKeyed(ValueFormatter formatter, String key, String form, Object arg) {
		boolean update = false;
		if(!cached || this.formatter == null || !this.formatter.equals(formatter) ||
				!equalsNullSafe(formatKey, key) || !equalsNullSafe(formatNamespace, form) ||
				!this.formatter.isEqual(formatArgs.get(0), arg)) {
			cached = true;
			this.formatter = formatter;
			formatKey = key;
			formatNamespace = form;
			clearArgs();
			formatArgs.add(arg);
			update = true;
			updateText(TextManager.getText(key, form, new Object[]{formatter.format(arg)}), false);
		}
		return update;
	}

	/**
	 * Sets the tint through Color.valueOf and re-renders immediately.
	 */
	public void setTintName(String colorName) {
		this.tint = Color.valueOf(colorName);
		rebuild();
	}
	
	@Override
	public CharSequence getText() {
		return text;
	}

	/**
	 * Always releases the current texture first, so with null text the image is left without a
	 * drawable. A new texture gets linear filtering and is wrapped in a PixelSnapDrawable before
	 * layout.
	 */
	protected void rebuild() {
		releaseNow();
		
		if(text != null) {
			Texture t = Services.textRenderer.get(text, scale, tint, outlineWidth, outline, fontSize, style, wrap, flags);
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			TextureRegion r = new TextureRegion(t);
			setDrawable(new PixelSnapDrawable(r));
			layout();
		}
	}
}

package com.belrivio.sow.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.visual.TextureCache;

/**
 * A label, with the text provided at runtime, that uses a specific bitmap font. It lays out its
 * glyphs again whenever the text or the font changes.
 */
public class BitmapTextLabel extends Group implements HasText {
	/** Name of the font this label will use. */
	private String fontName;
	/** The string this label will display. */
	private CharSequence text;
	/** Alignment within the width. */
	private Alignment alignment;
	/** Width of the layout. */
	private int width;
	/** Scale relative to original size. */
	private float scale;
	
	public BitmapTextLabel(String fontName, CharSequence text, Alignment alignment, int width, float scale) {
		this.fontName = fontName;
		this.text = text;
		this.alignment = alignment;
		this.width = width;
		this.scale = scale;
		layoutGlyphs();
	}
	
	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		// Equal text skips the relayout.
		if(this.text == null ? text != null : !this.text.equals(text)) {
			this.text = text;
			layoutGlyphs();
		}
	}
	
	public void setFontName(String fontName) {
		if(!this.fontName.equals(fontName)) {
			this.fontName = fontName;
			layoutGlyphs();
		}
	}
	
	private TextureRegion glyphRegion(char c) {
		return TextureCache.getGlyphRegion(fontName, c);
	}
	/**
	 * Glyphs are placed left to right, each scaled. The group height is the height of the last
	 * glyph. Null or empty text removes all glyphs and leaves the size unchanged.
	 */
	private void layoutGlyphs() {
		float x = 0, xOffset = 0, height = 0;
		clearChildren();
		if(text != null && text.length() != 0) {
			for(int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				Image img = new Image(glyphRegion(c));
				img.setWidth(img.getWidth() * scale);
				img.setHeight(img.getHeight() * scale);
				img.setX(x);
				addActor(img);
				x += img.getWidth();
				height = img.getHeight();
			}
	
			// With width 100 and glyphs totalling 60, RIGHT shifts by 40 and CENTER by 20. Text
			// wider than width gives a negative shift. Any other alignment leaves the glyphs at 0.
			switch(alignment) {
			case RIGHT:
				xOffset = width - x;
				break;
				
			case CENTER:
				xOffset = (width - x) / 2;
				break;
				
			default:
				break;
			}
			
			// shift the glyphs by the alignment offset
			for(Actor a : getChildren()) {
				a.setX(a.getX() + xOffset);
			}
			
			setWidth(width);
			setHeight(height);
		}
	}
}

/*
 * A text image that renders its own text or, when that text is empty, the model's hint in the hint
 * colour. When the model is editable, a ShowOnClick listener is attached to open input on click.
 * The InputElement model holds the hint, the hint colour and the editable flag. setHint rebuilds
 * only when the hint changes, and remove hides this field's input dialog before detaching it.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.services.DialogListener;
import com.belrivio.sow.services.Services;

public class HintTextField extends StyledTextImage {

    private InputElement model;

    @Override
    public CharSequence getText() {
        // Returns "" rather than null when no text is set.
        return getTextString();
    }

    public HintTextField(InputElement model) {
        super();
        this.model = model;
        if(model.editable) {
            addListener(new ShowOnClick(this));
        }
    }

    public void setHint(String hint) {
        // The same non-null hint does not trigger a rebuild. A null hint always stores the value
        // and rebuilds.
        if(model.hint == null || !model.hint.equals(hint)) {
            model.hint = hint;
            rebuild();
        }
    }

    public Color getHintColor() {
        // model.hintColor is parsed as a hex colour string each time this is called.
        return Color.valueOf(model.hintColor);
    }

    public InputElement getModel() {
        return model;
    }

    @Override
    protected void rebuild() {
        // The old drawable is released first. If both the text and the hint are null, nothing new
        // is built afterwards.
        releaseNow();
        if (text != null || model.hint != null) {
            // Null or empty text renders the hint in hintColor; any other text renders in tint.
            Texture texture = text == null || text.length() == 0 ? Services.textRenderer.get(model.hint, scale, Color.valueOf(model.hintColor), outlineWidth, outline, fontSize, style, wrap, flags) : Services.textRenderer.get(text, scale, tint, outlineWidth, outline, fontSize, style, wrap, flags);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            TextureRegion region = new TextureRegion(texture);
            setDrawable(new PixelSnapDrawable(region));
            layout();
        }
    }

    public String getTextString() {
        final CharSequence text = super.getText();
        return text != null ? text.toString() : "";
    }

    @Override
    public boolean remove() {
        Services.inputDialog.hide(this);
        return super.remove();
    }

    public void setTextInputListener(DialogListener listener) {
        Services.inputDialog.setOnTextInputListener(this, listener);
    }

}

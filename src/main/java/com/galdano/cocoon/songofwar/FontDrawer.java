/*
 * Renders a string into a libGDX texture by laying it out in one off-screen Android TextView and
 * drawing that view into a bitmap. Each call reconfigures the shared view (width limit, HTML text,
 * size, line count, alignment, underline) before measuring it, so calls must not overlap across
 * threads. An optional outline is drawn first in the stroke colour, and the fill is drawn over it.
 * Null or empty text returns one cached 1×1 texture shared between calls; all other text gets a
 * new texture.
 */
package com.galdano.cocoon.songofwar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.services.TextRenderer;

public class FontDrawer implements TextRenderer {

    private Context context;
    private Typeface typeface;
    private TextView textView;

    private Texture emptyTextTexture;

    public FontDrawer(Context context, Typeface typeface) {
        this.context = context;
        this.typeface = typeface;

        initializeTextView();
    }

    private void initializeTextView() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        textView.setTypeface(typeface);

        textView.getPaint().setAntiAlias(true);
    }

    @Override
    public Texture get(CharSequence text, float size, Color fillColor, float strokeRatio, Color strokeColor,
                       int maxWidth,
                       Alignment alignment, boolean underline, int lines) {
        Texture result;
        if (text == null || text.length() == 0) {
            result = getEmptyTextTexture();
        } else {
            // A zero width means no limit, so 1024 × 16 = 16384 pixels is used as an effectively
            // unbounded cap.
            if (maxWidth == 0) {
                maxWidth = 1024 * 16;
            }
            textView.setMaxWidth(maxWidth);
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);

            // Newlines become <br> because HTML parsing would collapse plain line breaks. The rest
            // of the text is parsed as HTML, so any markup in it takes effect.
            final Spanned spanned = Html.fromHtml(String.valueOf(text).replaceAll("\n", "<br>"), null, null);
            textView.setText(spanned);
            // The flags are saved so that the underline added for this call can be taken off after
            // drawing, since the view is reused.
            final int oldFlags = textView.getPaintFlags();
            if (underline) {
                textView.setPaintFlags(oldFlags | Paint.UNDERLINE_TEXT_FLAG);
            }

            // The size is truncated to whole pixels, so 15.7 becomes 15.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) size);
            if (lines > 0) {
                textView.setMaxLines(lines);
            } else {
                // A line count of zero or less allows up to 100 lines.
                textView.setMaxLines(100);
            }

            final int gravity = alignToGravity(alignment);
            textView.setGravity(gravity);

            // A height spec of 0 is UNSPECIFIED with size 0, so the view takes as much height as
            // its lines need, within the width limit set above.
            textView.measure(widthSpec, 0);
            final int width = textView.getMeasuredWidth();
            final int height = textView.getMeasuredHeight();

            // Both sides are clamped to at least 1 because Bitmap.createBitmap rejects a zero
            // width or height.
            final int actualWidth = Math.max(width, 1);
            final int actualHeight = Math.max(height, 1);
            textView.layout(0, 0, actualWidth, actualHeight);

            final Bitmap bitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);

            // For the outline pass the stroke width is strokeRatio × size, truncated, so a ratio
            // of 0.1 at size 30 gives 3 px. The paint is set back to fill afterwards so the next
            // pass and later calls draw solid text.
            if (strokeRatio > 0 && strokeColor != null) {
                final Paint paint = textView.getPaint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth((int) (strokeRatio * size));

                textView.setTextColor(convertColor(strokeColor));
                textView.draw(canvas);

                paint.setStyle(Paint.Style.FILL);
            }

            textView.setTextColor(convertColor(fillColor));
            textView.draw(canvas);

            if (underline) {
                textView.setPaintFlags(oldFlags);
            }

            final FontTextureData data = new FontTextureData(bitmap);
            final Texture textLabelTexture = new Texture(data);

            // The bitmap is recycled as soon as the Texture has been constructed from it.
            bitmap.recycle();
            result = textLabelTexture;
        }
        return result;
    }

    private Texture getEmptyTextTexture() {
        if (emptyTextTexture == null) {
            // Created lazily on the first empty request and reused for every later one.
            emptyTextTexture = new Texture(1, 1, Pixmap.Format.RGBA8888);
        }
        return emptyTextTexture;
    }

    private int alignToGravity(Alignment alignment) {
        // Left is the default, so only CENTER and RIGHT change it. A null alignment throws in the
        // enum switch.
        int gravity = Gravity.LEFT;
        switch (alignment) {
            case LEFT:
                break;
            case CENTER:
                gravity = Gravity.CENTER;
                break;
            case RIGHT:
                gravity = Gravity.RIGHT;
                break;
        }
        return gravity;
    }

    private int convertColor(Color color) {
        // Packs libGDX float channels into Android's ARGB int, and each channel is truncated.
        // Opaque red (r=1, g=0, b=0, a=1) gives 0xFFFF0000, and a channel of 0.5 gives 127.
        return ((int) (color.a * 255)) << 24 | ((int) (color.r * 255)) << 16 | ((int) (color.g * 255)) << 8 | ((int) (color.b * 255));
    }
}

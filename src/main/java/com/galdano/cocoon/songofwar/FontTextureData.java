package com.galdano.cocoon.songofwar;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.ByteBuffer;

/**
 * Texture data of a text bitmap drawn by FontDrawer. The pixels are copied when the texture
 * uploads, which happens inside the Texture constructor, so the caller may recycle the bitmap
 * right after; the data therefore cannot be reloaded and is not managed.
 */
public class FontTextureData implements TextureData {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private Pixmap pixmap;

    public FontTextureData(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }

    @Override
    public boolean isPrepared() {
        return pixmap != null;
    }

    /**
     * Converts the bitmap's ARGB pixels into an RGBA8888 pixmap.
     */
    @Override
    public void prepare() {
        if (pixmap != null) {
            throw new GdxRuntimeException("Already prepared");
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            pixels.put(i * 4, (byte) (c >> 16));
            pixels.put(i * 4 + 1, (byte) (c >> 8));
            pixels.put(i * 4 + 2, (byte) c);
            pixels.put(i * 4 + 3, (byte) (c >>> 24));
        }
    }

    @Override
    public Pixmap consumePixmap() {
        if (pixmap == null) {
            throw new GdxRuntimeException("Call prepare() before calling consumePixmap()");
        }
        Pixmap result = pixmap;
        pixmap = null;
        return result;
    }

    @Override
    public boolean disposePixmap() {
        return true;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Pixmap.Format getFormat() {
        return Pixmap.Format.RGBA8888;
    }

    @Override
    public boolean useMipMaps() {
        return false;
    }

    @Override
    public boolean isManaged() {
        return false;
    }
}

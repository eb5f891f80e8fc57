/*
 * Caches textures, regions and glyph atlases in static maps keyed by file path or name, so each
 * image loads once until clearAll. getTexture is the base loader that getRegion,
 * getOverlappedTexture and the animation code build on, while addTexture registers generated
 * textures under names that are not paths. preload fills the cache ahead of time.
 */
package com.belrivio.sow.visual;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;

public class TextureCache {
    /**
     * A 0 by 0 texture, with a drawable wrapping it, for places that need something that draws
     * nothing.
     */
    public static Texture emptyTexture = new Texture(0, 0, Pixmap.Format.RGBA8888);
    public static TextureRegionDrawable emptyDrawable = new TextureRegionDrawable(new TextureRegion(emptyTexture));

    private static HashMap<String, Texture> textures = new HashMap<>();
    private static HashMap<String, TextureAtlas> atlases = new HashMap<>();
    private static HashMap<String, TextureRegion> regions = new HashMap<>();

    public static void preload () {
        /** Loads the textures listed in images/preload.json and the overlapped world tiles **/

        String[] preloadList = CommonUtils.loadJson(String[].class, "images/preload.json");
        // Each listed path goes through getTexture, so a missing file is cached as the
        // placeholder.
        for (String p : preloadList)
            getTexture(p);

        getOverlappedTexture("desert");
        getOverlappedTexture("plains");
        getOverlappedTexture("tundra");

    }

    /** Loads and caches a texture; missing files yield a cyan placeholder **/
    public static Texture getTexture (String file) {
        Texture texture = textures.get(file);
        if (texture == null) {
            try {
                // Paths under images_ext are read from local storage; others go through new
                // Texture(String), which reads internal files.
                if (file.startsWith("images_ext"))
                    texture = new Texture(Gdx.files.local(file));
                else
                    texture = new Texture(file);
            }
            catch (GdxRuntimeException ex) {
                // On a load failure a 100 by 100 cyan texture is made and cached under the
                // requested name, so later calls return it without retrying.
                Pixmap bp = new Pixmap(100, 100, Pixmap.Format.RGBA8888);
                bp.setColor(Color.CYAN);
                bp.fill();
                texture = new Texture(bp, false);
                bp.dispose();
            }
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textures.put(file, texture);
        }
        return texture;
    }

    public static TextureRegion getRegion (String file) {
        TextureRegion region = null;
        if (regions.containsKey(file)) {
            region = regions.get(file);
        } else {
            region = new TextureRegion(getTexture(file));
            regions.put(file, region);
        }
        return region;
    }

    public static Texture addTexture (String name, Texture texture) {
        if (textures.containsKey(name))
            throw new GameException(String.format("%s is already exist", name));
        textures.put(name, texture);
        return texture;
    }

    /** Copy of a world tile whose bottom rows fade out to transparent **/
    public static Texture getOverlappedTexture (String name) {
        String newName = String.format("%s_overlapped", name);
        Texture result;

        // The faded copy is stored under name_overlapped, so after the first call it comes
        // straight from the texture map.
        if (hasTexture(newName))
            result = getTexture(newName);
        else {
            Texture original = getTexture("images_ext/map/world_tile/" + name + ".jpg");
            // prepare then consumePixmap gives CPU-side pixels; the pixmap is disposed afterwards
            // only when the texture data reports the caller owns it.
            original.getTextureData().prepare();
            Pixmap source = original.getTextureData().consumePixmap();
            Pixmap modified = new Pixmap(original.getWidth(), original.getHeight(), Pixmap.Format.RGBA8888);
            Color c = new Color();

            int alphaCutHeight = 50;
            // ac counts rows left to the bottom: with height 256, row 206 has ac 50 and alpha 1,
            // row 207 gets 49/50 = 0.98 and the last row 1/50, so alpha never reaches 0 and the
            // source alpha is replaced.
            int ac = original.getHeight();
            for (int y = 0 ; y < original.getHeight() ; ++y) {
                float alpha = 1f;
                if (ac < alphaCutHeight)
                    alpha = ((float)ac / (float)alphaCutHeight);
                for (int x = 0 ; x < original.getWidth() ; ++x) {
                    c.set(source.getPixel(x, y));
                    c.a = alpha;
                    modified.drawPixel(x, y, Color.rgba8888(c));
                }
                --ac;
            }

            if (original.getTextureData().disposePixmap())
                source.dispose();

            Texture texture = new Texture(modified);
            modified.dispose();
            result = addTexture(newName, texture);
        }
        return result;
    }

    public static boolean hasTexture (String name) {
        return textures.containsKey(name);
    }

    public static void clearAll () {
        // Only the maps are emptied; the textures and atlases they held are not disposed here.
        textures.clear();
        regions.clear();
        atlases.clear();
    }

    public static TextureRegion getGlyphRegion (String group, char glyph) {
        // The atlas for a group is packed on first request and kept until clearAll.
        if (!atlases.containsKey(group)) {
            packGlyphAtlas(group);
        }
        TextureAtlas atlas = atlases.get(group);
        // Regions are named group#digit, so only the characters 0 to 9 match; for any other char
        // findRegion returns null.
        return atlas.findRegion(String.format("%s#%c", group, glyph));
    }

    private static void packGlyphAtlas (String group) {
        // 256 by 256 RGBA4444 pages with 2 px padding and duplicated borders; a missing digit
        // image throws from Pixmap before any atlas is stored.
        PixmapPacker pp = new PixmapPacker(256, 256, Pixmap.Format.RGBA4444, 2, true);
        for (int i = 0 ; i <= 9 ; ++i) {
            String file = String.format("images/etc/text_%d_%s.png", i, group);
            Pixmap glyphPixmap = new Pixmap(Gdx.files.internal(file));
            pp.pack(String.format("%s#%d", group, i), glyphPixmap);
            glyphPixmap.dispose();
        }

        TextureAtlas atlas = pp.generateTextureAtlas(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        atlases.put(group, atlas);
        pp.dispose();
    }
}

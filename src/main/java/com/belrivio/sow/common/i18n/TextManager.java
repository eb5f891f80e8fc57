package com.belrivio.sow.common.i18n;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This is a single shared instance. The locale is fixed to the default when the class loads, and
 * bundles are cached by name for the life of the process.
 */
public class TextManager {

    private static TextManager instance = new TextManager();
    private HashMap<String, I18NBundle> bundles = new HashMap<String, I18NBundle>();
    private Files files;
    private Locale locale = Locale.getDefault();

    /**
     * Initialize resource file loader
     */
    public static void setFiles(Files files) {
        // Only bundles loaded after this call use these files, because already cached bundles are
        // reused.
        instance.files = files;
    }

    /**
     * Shortcut to instance.format()
     *
     * @param bundleName resource path + file name
     * @param key  resource string key
     * @param params parameters
     * @return formatted text
     */
    public static String getText(String bundleName, String key, Object... params) {
        return instance.format(bundleName, key, params);
    }

    /**
     * Get english plural
     * @param bundleName resource path
     * @param key resource key
     * @param count target object count
     * @param params direct formatting parameters
     * @return formatted english plural
     */
    public static String getPlural(String bundleName, String key, int count, Object... params){
        String value = instance.format(bundleName, key, params);

        // The suffix is added only for English and only when count is above 1, so a count of 0 or
        // 1 stays singular. For example, "class" becomes "classes", "city" becomes "cities" and
        // "sword" becomes "swords".
        if( count > 1 && instance.locale.getLanguage().equals(Locale.ENGLISH.getLanguage()) ){
            if( value.endsWith("s") ){
                value += "es";
            } else if( value.endsWith("y") && (value.length() < 2
                    || "aeiou".indexOf(Character.toLowerCase(value.charAt(value.length() - 2))) < 0) ){
                value = value.substring(0, value.length() - 1) + "ies";
            } else {
                value += "s";
            }
        }

        return value;
    }

    /**
     * Shortcut to instance.hasKey()
     * @param bundleName bundle resource name
     * @param key resource key
     * @return instance.hasKey()
     */
    public static boolean hasText(String bundleName, String key){
        return instance.hasKey(bundleName, key);
    }

    public static Locale getLocale(){
        return instance.locale;
    }
    /**
     * Load from cache and format language string
     *
     * @param bundleName Text resource file path under "i18n" directory
     * @param key  Text key, case sensitive
     * @param params Format placeholders
     * @return Formatted string, error message for key not found
     */
    public String format(String bundleName, String key, Object... params) {

        String text;

        try {
            // MessageFormat treats a single quote as an escape, so a literal apostrophe in a text
            // must be written twice.
            text = MessageFormat.format(
                    loadBundle(bundleName).get(key),
                    params);
        } catch (MissingResourceException e) {
            // return actual key not found if key not found
            text = String.format("TEXT KEY NOT FOUND: %s", key);
        }

        return text;
    }

    /**
     * Judge if bundle has key
     * @param bundleName resource bundle name
     * @param key resource key
     * @return key exist flag
     */
    public boolean hasKey(String bundleName, String key){
        try {
            // This check also loads and caches the bundle.
            loadBundle( bundleName).get(key);
            return true;
        } catch (MissingResourceException e){
            // ignore
        }
        return false;
    }

    private I18NBundle loadBundle(String bundleName) {
        I18NBundle bundle = bundles.get(bundleName);
        if (bundle == null) {
            // Tries the files from setFiles first, then Gdx.files, and finally a plain relative
            // path, so texts can load when no libGDX application has set Gdx.files.
            if(files != null) {
                bundle = I18NBundle.createBundle(files.internal("i18n/" + bundleName), locale);
            } else if(Gdx.files != null) {
                bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/" + bundleName), locale);
            } else {
                bundle = I18NBundle.createBundle(new FileHandle("i18n/" + bundleName), locale);
            }
            bundles.put(bundleName, bundle);
        }
        return bundle;
    }
}

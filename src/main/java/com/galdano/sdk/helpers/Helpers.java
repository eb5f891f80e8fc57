/*
 * Stateless static helpers for device queries (id, locale, screen size, orientation), the soft
 * keyboard, rounding bitmaps, parsing text, launching another app or its store page, checking
 * foreground state, reading BuildConfig fields, writing a private properties file, and animating a
 * view's height. Methods do not share fields; the only links are openExternalApp falling back to
 * openInGooglePlay, and expand and collapse both taking their duration from animationDuration.
 * Errors from reflection and file access are logged, not thrown.
 */
package com.galdano.sdk.helpers;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galdano.sdk.BuildConfig;
import com.galdano.sdk.R;
import com.galdano.sdk.utils.CLog;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small device, view and text helpers shared by the SDK screens.
 */
public class Helpers {

    /**
     * The device's id, sent with every request; "" on a device that has none.
     */
    public static String getUid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings provider is turned into the empty string instead of being
        // passed on.
        return id != null ? id : "";
    }

    /**
     * The device language and country, e.g. "es-ES".
     */
    public static String getDeviceLocale() {
        Locale locale = Locale.getDefault();
        // With no country set, only the language is returned with no dash, e.g. a locale of just
        // "en" gives "en".
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout; because the size constants rise from
        // small to xlarge, both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        // Square or undefined orientations count as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void hideKeyboard(Context context, View view) {
        // A null view does nothing; the view's window token picks the window whose keyboard is
        // hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput acts on the current input method state rather than on a view, so no
        // window token is needed here.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * The bitmap with its corners rounded by the given radius; a large radius gives a circle.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        // A null bitmap gives null instead of an exception.
        if (bitmap == null) {
            return null;
        }
        // A new transparent ARGB_8888 bitmap of the same size receives the result, so the input
        // bitmap is left unchanged and the cut corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        // The rounded rectangle is the mask; the same radius is used on both axes, so a 100x100
        // bitmap with radius 50 comes out as a circle.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the mask was drawn, which is what cuts the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rectangle as source and destination copies the bitmap without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The first letters of the first two words, in upper case ("Song of War" gives "SO").
     */
    public static String getInitials(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder initials = new StringBuilder();
        // Trimming first stops a leading space from producing an empty first word; "  Song  of War
        // " splits into Song, of, War.
        for (String word : text.trim().split("\\s+")) {
            // After two letters nothing more is appended, though the loop still visits the
            // remaining words; the isEmpty check covers an empty text, which splits into one empty
            // word.
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(word.charAt(0));
            }
        }
        // Upper-casing uses the default locale; a single word "a" gives "A" and an empty text
        // gives "".
        return initials.toString().toUpperCase();
    }

    /**
     * The video id of a YouTube link; the text itself when it holds none.
     */
    public static String extractYoutubeId(String url) {
        // The id is exactly 11 letters, digits, underscores or hyphens following "v=", "/embed/",
        // "youtu.be/" or "/v/"; for "v=AbCdEfGhIjK&t=5" the group is "AbCdEfGhIjK".
        Matcher matcher = Pattern.compile("(?:v=|/embed/|youtu\\.be/|/v/)([\\w-]{11})").matcher(url);
        // find looks for the first match anywhere in the text rather than matching the whole text.
        return matcher.find() ? matcher.group(1) : url;
    }

    /**
     * Opens the app with the given package, or its store page when it is not installed.
     */
    public static void openExternalApp(FragmentActivity activity, String packageName) {
        // The launch intent is null when the package is not installed or has no launcher activity,
        // which is the case that falls back to the store.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK starts the other app in its own task instead of on top of this activity's
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_external_app_not_installed_redirect_to_google_play), Toast.LENGTH_LONG).show();
            openInGooglePlay(activity, packageName);
        }
    }

    public static void openInGooglePlay(FragmentActivity activity, String packageName) {
        try {
            // The market scheme opens the store app; without an app that handles it the
            // ActivityNotFoundException sends the user to the store's web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Whether one of this app's processes is in the foreground.
     */
    public static boolean isApplicationInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, hence the check before iterating.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Both conditions must hold: a process counts only if it is in the foreground and
                // its name equals the package name, so a process named with a suffix such as
                // ":remote" does not count.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A field of the SDK's BuildConfig, read by name; null when there is no such field.
     */
    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            // getField finds only public fields, and get(null) works because BuildConfig fields
            // are static; an unknown name throws NoSuchFieldException, which is logged before null
            // is returned.
            return BuildConfig.class.getField(fieldName).get(null);
        } catch (Exception e) {
            CLog.e("Axeso5", e.getMessage());
        }
        return null;
    }

    /**
     * Stores a key of the given properties file in the app's private files.
     */
    public static void setPropertiesKey(Context context, String fileName, String key, String value) {
        // A null key or value writes nothing and leaves the file as it was.
        if (key == null || value == null) {
            return;
        }
        Properties properties = new Properties();
        try {
            // The existing file is loaded first so that the other keys survive the rewrite below;
            // a missing file on the first write leaves the properties empty.
            InputStream in = context.openFileInput(fileName);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            // first key of this file
        } catch (Exception e) {
            // Other read errors are logged and the file is still rewritten, with whatever keys had
            // been loaded.
            CLog.e("Axeso5", e.getMessage());
        }
        // An earlier value under the same key is replaced.
        properties.setProperty(key, value);
        try {
            // MODE_PRIVATE replaces the whole file, which is why the old keys had to be loaded
            // above.
            OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                // A null comment means store writes only its timestamp line above the keys.
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            CLog.e("Axeso5", e.getMessage());
        }
    }

    /**
     * Shows the view by growing it from nothing to the given height.
     */
    public static void expand(Context context, final View view, final int targetHeight) {
        // Height is set to 0 before the view becomes visible so it does not show at full size for
        // a frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Between the ends the height grows linearly, e.g. target 300 at time 0.5 gives
                // 150; at the end it becomes WRAP_CONTENT so later content changes can still
                // resize the view.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                // Changing the layout params does not lay the view out again by itself, so each
                // frame asks for a new layout.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework the animation changes the view's size.
                return true;
            }
        };
        animation.setDuration(animationDuration(context, targetHeight));
        view.startAnimation(animation);
    }

    /**
     * Hides the view by shrinking it to nothing.
     */
    public static void collapse(Context context, final View view) {
        // The height is read once at the start; a view that has not been measured yet gives 0 and
        // collapses at once with a duration of 0.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the view is gone; its layout height stays at the last value set,
                    // and expand sets it back to 0 before showing it again.
                    view.setVisibility(View.GONE);
                } else {
                    // E.g. an initial height of 200 at time 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(animationDuration(context, initialHeight));
        view.startAnimation(animation);
    }

    // one millisecond per density-independent pixel
    private static long animationDuration(Context context, int heightPx) {
        // Pixels are divided by density and truncated, so 300 px at density 2.0 gives 150 ms.
        return (long) (heightPx / context.getResources().getDisplayMetrics().density);
    }
}

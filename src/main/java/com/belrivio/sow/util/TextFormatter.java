/*
 * Static text helpers for durations, relative times, locale-aware short numbers, resource names
 * and approximate counts, plus a shared Json reader for UI layout files. The static initializers
 * run when the class is first used; they query Gdx.graphics and build the reader, so the graphics
 * backend must exist by then. Displayed text comes from TextManager keys in the "general" and "ui"
 * groups, and number style depends on whether the locale language is Korean.
 */
package com.belrivio.sow.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.layout.AnimationElement;
import com.belrivio.sow.layout.ButtonElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.GroupElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.ProgressElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.ScrollElement;
import com.belrivio.sow.layout.SliderElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.TextElement;
import com.belrivio.sow.layout.ToggleButtonElement;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

import lombok.Getter;

public class TextFormatter {
    @Getter
    private static boolean npotSupported;

    // Check if non-power-of-two textures are supported
    static {
        // True if either extension for non-power-of-two textures is reported.
        npotSupported = Gdx.graphics.supportsExtension("GL_OES_texture_npot")
                || Gdx.graphics.supportsExtension("GL_ARB_texture_non_power_of_two");
    }

    private static Json json;
    static {
        // Class tags map the layout files' "class" names to element types, and unknown fields are
        // skipped instead of failing.
        json = new GameJson();
        json.setIgnoreUnknownFields(true);
        json.addClassTag("UIText", LabelElement.class);
        json.addClassTag("UIRoot", RootLayout.class);
        json.addClassTag("UIGroup", ContainerElement.class);
        json.addClassTag("UIClipper", GroupElement.class);
        json.addClassTag("UIImage", ImageElement.class);
        json.addClassTag("UIGauge", ProgressBarElement.class);
        json.addClassTag("UIButton", ButtonElement.class);
        json.addClassTag("UISlider", SliderElement.class);
        json.addClassTag("UITextField", InputElement.class);
        json.addClassTag("UINinePatch", NinePatchElement.class);
        json.addClassTag("UIAnimImage", AnimationElement.class);
        json.addClassTag("UIImageText", TextElement.class);
        json.addClassTag("UITextButton", TextButtonElement.class);
        json.addClassTag("UIScrollPane", ScrollElement.class);
        json.addClassTag("UIToggleButton", ToggleButtonElement.class);
        json.addClassTag("UIProgressBar", ProgressElement.class);
    }

    private static Comparator<MapObject> orderComparator = new OrderComparator();

    /**
     * formats duration similar to HH:MM:SS
     *
     */
    public static String formatDuration(int duration) {
        // Each branch chooses a key by size. 90061 seconds is at least a day and not a whole
        // minute, so it becomes date.dhms with 1 day, 1 hour, 1 minute, 1 second.
        String time;
        if (duration <= 0) {
            time = TextManager.getText("general", "date.s", 0);
        } else if (duration < 60) {
            time = TextManager.getText("general", "date.s", duration);
        } else if (duration < 60 * 60) {
            time = TextManager.getText("general", "date.ms", duration / 60, duration % 60);
        } else if (duration < 60 * 60 * 24) {
            time = TextManager.getText(
                    "general", "date.hms", duration / (60 * 60), (duration % (60 * 60)) / 60, duration % 60);
        } else {
            // Whole-minute durations of a day or more leave out seconds: 90060 gives date.dhm with
            // 1, 1, 1.
            if (duration % 60 == 0) {
                time = TextManager.getText(
                        "general", "date.dhm", duration / (60 * 60 * 24), (duration % (60 * 60 * 24)) / (60 * 60),
                        (duration % (60 * 60)) / 60);
            } else {
                time = TextManager.getText(
                        "general", "date.dhms", duration / (60 * 60 * 24), (duration % (60 * 60 * 24)) / (60 * 60),
                        (duration % (60 * 60)) / 60, duration % 60);
            }
        }
        return time;
    }

    /**
     * formats the time since the given server time similar to "~ ago"
     *
     */
    public static String formatTimeAgo(int duration) {
        // The argument is a server timestamp in seconds. With server time 1000 and argument 880,
        // dur is 120 and the result is date.m of 2 inside date.before; a timestamp now or in the
        // future gives date.justNow.
        int dur = GameClock.getServerSeconds() - duration;
        String key = dur > 0 ? "date.before" : "date.after";
        String time;
        if (dur <= 0) {
            time = TextManager.getText("general", "date.justNow");
        } else {
            String timeDelta;
            if (dur < 60) {
                timeDelta = TextManager.getText("general", "date.s", dur);
            } else if (dur < 60 * 60) {
                timeDelta = TextManager.getText("general", "date.m", dur / 60);
            } else if (dur < 60 * 60 * 24) {
                timeDelta = TextManager.getText("general", "date.h", dur / (60 * 60));
            } else {
                timeDelta = TextManager.getText("general", "date.d", dur / (60 * 60 * 24));
            }
            time = TextManager.getText("general", key, timeDelta);
        }
        return time;
    }

    /**
     * duration is formatted to the first 1 unit; e.g: 04:20s -> 4m, 4:20h -> 4h, etc.
     */
    public static String formatShortDuration(int duration) {
        // Keeps only the largest unit and truncates, so 7199 seconds gives 1 hour.
        if (duration <= 0) {
            return TextManager.getText("general", "date.s", 0);
        } else if (duration < 60) {
            return TextManager.getText("general", "date.s", duration);
        } else if (duration < 60 * 60) {
            return TextManager.getText("general", "date.m", duration / 60);
        } else if (duration < 60 * 60 * 24) {
            return TextManager.getText("general", "date.h", duration / (60 * 60));
        } else {
            return TextManager.getText("general", "date.d", duration / (60 * 60 * 24));
        }
    }

    /**
     * Only units whose token appears are extracted, and the remainder rolls into smaller units:
     * 3725 with "hh:mm:ss" gives "01:02:05", and with "mm:ss" gives "62:05". The result is built
     * from the lower-cased format, so any literal text is lower-cased too.
     */
    public static String formatTemplate(int tmp, String format) {
        String out = format;

        if (tmp < 0) {
            tmp = -tmp;
            // A negative value is formatted by its magnitude with a leading minus.
            out = "-" + out;
        }

        String checkStr = out.toLowerCase();
        int day = 0, hour = 0, min = 0, sec = 0;
        String duration = "";

        if (checkStr.contains("dd")) {
            day = tmp / (60 * 60 * 24); // 1일 크기
            tmp = tmp % (60 * 60 * 24);
        }

        if (checkStr.contains("hh")) {
            hour = tmp / (60 * 60); // 1시간 크기
            tmp = tmp % (60 * 60);
        }

        if (checkStr.contains("mm")) {
            min = tmp / 60; // 1분 크기
            tmp = tmp % 60;
        }

        if (checkStr.contains("ss")) {
            sec = tmp;
        }

        // Days are not zero-padded, unlike the other units.
        duration += String.format("%d", day);
        String hourstr = String.format("%02d", hour);
        String minstr = String.format("%02d", min);
        String secstr = String.format("%02d", sec);
        out = checkStr.replace("dd", duration);
        out = out.replace("hh", hourstr);
        out = out.replace("mm", minstr);
        out = out.replace("ss", secstr);

        return out;
    }

    /**
     * Shortens a number with a suffix and uses truncating integer division, so no rounding occurs.
     */
    public static String formatNumber(int value) {
        if (TextManager.getLocale().getLanguage().equals("ko")) {
            if (value < 0) {
                return "-" + formatNumber(-value);
            } else if (value < 10000) {
                // MessageFormat uses a grouping number format here, so 9999 may be shown as
                // "9,999".
                return MessageFormat.format("{0}", value);
            } else if (value < 100000) {
                // 12345 has hundreds digits 23, giving "1.23만"; 50000 gives "5만".
                if (value / 100 % 100 == 0) {
                    return MessageFormat.format("{0}만", value / 10000);
                } else {
                    return MessageFormat.format("{0}.{1,number,00}만", value / 10000, value / 100 % 100);
                }
            } else if (value < 1000000) {
                // One decimal in this range: 123456 gives "12.3만".
                if (value / 1000 % 10 == 0) {
                    return MessageFormat.format("{0}만", value / 10000, value / 1000 % 10);
                } else {
                    return MessageFormat.format("{0}.{1}만", value / 10000, value / 1000 % 10);
                }
            } else if (value < 100000000) {
                return MessageFormat.format("{0}만", value / 10000);
            } else {
                // From one hundred million up, float division with a "#.0#" pattern gives one or
                // two decimals.
                return MessageFormat.format("{0,number,#.0#}억", value / 100000000f);
            }
        } else {
            if (value < 0) {
                return "-" + formatNumber(-value);
            } else if (value < 1000) {
                return Integer.toString(value);
            } else if (value < 1000000) {
                if (value % 1000 == 0) {
                    return MessageFormat.format("{0}k", value / 1000);
                } else {
                    return MessageFormat.format("{0}.{1,number,00}k", value / 1000, value % 1000 / 10);
                }
            } else if (value < 1000000000) {
                if (value % 1000000 == 0) {
                    return MessageFormat.format("{0}m", value / 1000000);
                } else {
                    // 1234567 gives "1.23m".
                    return MessageFormat.format("{0}.{1,number,00}m", value / 1000000, value % 1000000 / 10000);
                }
            } else {
                if (value % 1000000000 == 0) {
                    return MessageFormat.format("{0}b", value / 1000000000);
                } else {
                    return MessageFormat.format(
                            "{0}.{1,number,00}b", value / 1000000000, value % 1000000000 / 10000000);
                }
            }
        }
    }

    /**
     * Values that fit in an int use formatNumber; larger magnitudes use float division, so
     * 3,000,000,000 gives "3.0b".
     */
    public static String formatLongNumber(long value) {
        if (Integer.MIN_VALUE <= value && value <= Integer.MAX_VALUE) {
            return formatNumber((int) value);
        } else if (TextManager.getLocale().getLanguage().equals("ko")) {
            return MessageFormat.format("{0,number,#.0#}억", value / 100000000f);
        } else {
            return MessageFormat.format("{0,number,#.0#}b", value / 1000000000f);
        }
    }

    /**
     * Types without a case return an empty string; a null type throws, as a switch on null does.
     */
    public static String getResourceName(ResourceType type) {
        String name = "";
        switch (type) {
            case FOOD: {
                name = TextManager.getText("ui", "resource.food");
                break;
            }
            case WOOD: {
                name = TextManager.getText("ui", "resource.wood");
                break;
            }
            case STONE: {
                name = TextManager.getText("ui", "resource.stone");
                break;
            }
            case ORE: {
                name = TextManager.getText("ui", "resource.ore");
                break;
            }
            case GOLD: {
                name = TextManager.getText("ui", "resource.gold");
                break;
            }
        }
        return name;
    }

    /**
     * Uses the device's default time zone and a fixed Korean-language pattern, with a new
     * formatter created on each call.
     */
    public static String formatDateTime(long time) {
        Calendar now = Calendar.getInstance();

        now.setTimeInMillis(time);

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM월 dd일 HH시 mm분");

        return dateFormat.format(now.getTime());
    }

    /**
     * Each upper bound is inclusive: 10 gives approx.10, 11 gives approx.100, and anything above
     * ten million gives approx.limit.
     */
    public static String formatApprox(int num) {
        if (num <= 0) {
            return TextManager.getText("ui", "approx.0");
        } else if (num <= 10) {
            return TextManager.getText("ui", "approx.10");
        } else if (num <= 100) {
            return TextManager.getText("ui", "approx.100");
        } else if (num <= 1000) {
            return TextManager.getText("ui", "approx.1000");
        } else if (num <= 10000) {
            return TextManager.getText("ui", "approx.10000");
        } else if (num <= 100000) {
            return TextManager.getText("ui", "approx.100000");
        } else if (num <= 1000000) {
            return TextManager.getText("ui", "approx.1000000");
        } else if (num <= 10000000) {
            return TextManager.getText("ui", "approx.10000000");
        } else {
            return TextManager.getText("ui", "approx.limit");
        }
    }

    // Formatter
    public static ValueFormatter intFormatter;

    // Formatter
    public static ValueFormatter objectFormatter;

    static {
        intFormatter = new NumberValueFormatter();
        objectFormatter = new ObjectValueFormatter();
    }

    public static <T> T loadJson(Class<T> type, String path) {
        // Reads an internal asset and parses it with the shared reader, so class tags and style
        // includes apply.
        return json.fromJson(type, Gdx.files.internal(path).readString());
    }

}

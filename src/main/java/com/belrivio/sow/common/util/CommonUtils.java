/*
 * Static helpers used across the program: JSON loading and patch writing through libGDX file
 * handles, null-safe unboxing and count maps, binary searches over sorted arrays and lists,
 * widened integer arithmetic, time conversions counted from 2014-01-01 GMT, and little-endian int
 * packing. One shared Json parser serves every JSON call. Files written by the patch writers land
 * under "_patch/" in local storage, which is exactly where loadJson looks before the bundled
 * internal file. findById only works on arrays first ordered by sortById, which sorts with
 * KeyComparator.
 */
package com.belrivio.sow.common.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CommonUtils {

	public static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Shared by loadJson, parseJson and toJson, so its settings apply to all of them.
	 */
	private static Json json = new Json();

	static {
		// JSON fields with no matching class field are skipped instead of making deserialization
		// throw.
		json.setIgnoreUnknownFields(true);
	}

	// Prefers a patched copy under "_patch/" in local storage over the internal file.
	public static <T> T loadJson(Class<T> type, Class elementType, String file){
		T out;
		// With no libGDX file backend set, the path is opened straight from the file system with
		// the platform default charset, and a missing file becomes an unchecked exception.
		if(Gdx.files == null){
				try {
					out = json.fromJson(type, elementType, new InputStreamReader(new FileInputStream(file)));
				} catch (FileNotFoundException e) {
					throw new RuntimeException(e);
				}
		} else {
			// The patch handle is only created when local storage exists; otherwise the internal
			// file is used directly.
			FileHandle f = Gdx.files.isLocalStorageAvailable() ? Gdx.files.local(String.format("_patch/%s", file)) : null;
			if(f == null || !f.exists()){
				f = Gdx.files.internal(file);
			}
			out = json.fromJson(type, elementType, f.readString());
		}
		return out;
	}
	public static <T> T loadJson(Class<T> type, String file){
		return loadJson(type, null, file);
	}

	public static <T> T parseJson(Class<T> type, String text){
		return json.fromJson(type, text);
	}

	public static String toJson(Object o, Class knownType, Class elementType){
		return json.toJson(o, knownType, elementType);
	}


	/**
	 * Does nothing when there is no file backend or no local storage; otherwise it overwrites the
	 * patch file, which loadJson will then prefer.
	 */
	public static void writePatchBytes(String file, byte[] bytes){
		if(Gdx.files == null || !Gdx.files.isLocalStorageAvailable()){
			return;
		}
		FileHandle f = Gdx.files.local(String.format("_patch/%s", file));
		f.writeBytes(bytes, false);
	}

	public static void writePatchString(String file, String s){
		if(Gdx.files == null || !Gdx.files.isLocalStorageAvailable()){
			return;
		}
		FileHandle f = Gdx.files.local(String.format("_patch/%s", file));
		f.writeString(s, false, "utf-8");
	}

	/**
	 * A null Boolean counts as false.
	 */
	public static boolean unboxBoolean(Boolean bool){
		return bool != null ? bool.booleanValue() : false;
	}

	public static int unboxInt(Integer i){
		return i != null ? i.intValue() : 0;
	}

	public static long unboxLong(Long l){
		return l != null ? l.longValue() : 0;
	}

	public static <T> T firstNonNull(T a, T b){
		return a != null ? a : b;
	}

	/**
	 * The element at index must already exist and be non-null. A delta of zero leaves the list
	 * untouched.
	 */
	public static <T> void addToCounter(ArrayList<Integer> list, int index, int delta){
		if(delta != 0){
			list.set(index, unboxInt(Integer.valueOf(list.get(index).intValue() + delta)));
		}
	}
	/**
	 * Only the upper end is capped: a value of 8 with delta 5 and max 10 stores 10, but negative
	 * results are kept.
	 */
	public static <T> void addToCounterCapped(ArrayList<Integer> list, int index, int delta, int max){
		if(delta != 0){
			list.set(index, Math.min(max, unboxInt(Integer.valueOf(list.get(index).intValue() + delta))));
		}
	}

	/**
	 * A missing key counts as 0, so adding 3 to an empty map stores 3. A zero amount never inserts
	 * the key, while a sum of zero stays in the map.
	 */
	public static <T> void addToCount(Map<T,Integer> map, T key, int amount){
		if(amount != 0){
			map.put(key, Integer.valueOf(unboxInt(map.get(key)) + amount));
		}
	}

	public static <T> void addToLongCount(Map<T,Long> map, T key, long amount){
		if(amount != 0){
			map.put(key, Long.valueOf(unboxLong(map.get(key)) + amount));
		}
	}

	/**
	 * A null map gives 0. Every value must be non-null, and the int sum wraps on overflow.
	 */
	public static <T> int sumValues(Map<T,Integer> map){
		int out = 0;
		if(map != null){
			for(Map.Entry<T,Integer> e : map.entrySet()){
				out += e.getValue().intValue();
			}
		}
		return out;
	}

	public static <T> void removeBelow(Map<T,Integer> map, int minValue, TrackedObject trackedObject, UserField trackedField){
		if(map == null){
			return;
		}
		// Keys are gathered first and removed afterwards, because removing from the map while
		// iterating its entry set would fail. The list is only allocated once a key qualifies.
		ArrayList<T> toRemove = null;
		for(Map.Entry<T,Integer> e : map.entrySet()){
			if(e.getValue() < minValue){
				if(toRemove == null){
					toRemove = new ArrayList<T>();
				}
				toRemove.add(e.getKey());
			}
		}
		if(toRemove != null){
			for(T t : toRemove){
				map.remove(t);
				// Each removed key is also passed to trackedObject, so trackedObject must be
				// non-null whenever a value falls below minValue.
				trackedObject.removeValue(trackedField, t);
			}
		}
	}

	// Replaces String keys (as read from JSON) with their Integer values.
	public static void parseIntKeysRaw(Map map){
		if(map != null){
			// The keys are copied to an array so the map can be changed during the loop. Every key
			// must be a String holding a decimal int, or the cast or parse throws.
			Object[] keys = map.keySet().toArray();
			for(Object k : keys){
				String key = (String)k;
				Object value = map.get(key);
				Integer i = Integer.parseInt(key);
				map.remove(k);
				map.put(i, value);
			}
		}
	}

	/**
	 * The generic type claims Integer keys, but the cast below needs every key to be a String at
	 * runtime. The keys are snapshotted so the map can be changed during the loop.
	 */
	public static <T> void parseIntKeys(HashMap<Integer, T> map){
		Object[] keys = map.keySet().toArray();
		for(Object k : keys){
			T value = map.remove(k);
			String key = (String)k;
			Integer i = Integer.parseInt(key);
			map.put(i, value);
		}
	}

	/**
	 * Returns the first matching index, or -1 when the value is absent.
	 */
	public static int indexOf(int[] array, int searchValue){
		for(int i = 0, count = array.length; i < count; ++i){
			if(array[i] == searchValue){
				return i;
			}
		}
		return -1;
	}

	@SafeVarargs
	public static<T extends MapObject> T[] concatArrays(T[]... arrays){
		// A null or empty argument gives null.
		if(arrays == null || arrays.length == 0){
			return null;
		}
		int count = 0;
		for(T[] a : arrays){
			count += a.length;
		}
		// The result takes its element type from the first array. With lengths 2 and 3, copyOf
		// yields the first 2 elements plus 3 nulls, and arraycopy then fills indices 2 to 4.
		T[] out = Arrays.copyOf(arrays[0], count);
		int offset = arrays[0].length;
		for(int i = 1; i < arrays.length; ++i){
			System.arraycopy(arrays[i], 0, out, offset, arrays[i].length);
			offset += arrays[i].length;
		}
		return out;
	}

	/**
	 * Orders records by ascending id; sortById uses it.
	 */
	private static Comparator<DataRecord> keyComparator = new KeyComparator();

	// Binary search; the array must be sorted by id (see sortById).
	public static <T extends DataRecord> T findById(T[] arr, int id){
		int lo = 0;
		int hi = arr.length;
		while (lo < hi) {
			int mid = (lo+hi)/2;
			// The nested tests amount to an equality check. For ids [2,5,9] and id 9: mid=1 (5)
			// moves lo to 2, then mid=2 matches. An absent id ends with lo==hi and returns null.
			if      (id >= arr[mid].getId())
				if (id <= arr[mid].getId()) return arr[mid];
				else lo = mid+1;
			else hi = mid;
		}
		return null;
	}

	public static <T,U> int binarySearch(T[] list, U key, Comparison<T,U> comparatorT) {
		// Searches the whole array.
		return binarySearchRange(list, key, 0, list.length, comparatorT);
	}

	// Returns the index of the match, or ~insertionPoint when not found.
	public static <T,U> int binarySearchRange(T[] list, U key, int lo, int hi, Comparison<T,U> comparatorT) {
		int mid;
		int compare;
		while (lo < hi) {
			mid = (lo + hi) / 2;
			compare = comparatorT.compare(list[mid], key);
			if (compare < 0) {
				lo = mid + 1;
			} else if (compare <= 0) {
				return mid;
			} else {
				hi = mid;
			}
		}

		return ~lo;
	}

	public static <T extends DataRecord> void sortById(T[] arr){
		Arrays.sort(arr, keyComparator);
	}

	/**
	 * Same contract as binarySearchRange, over the whole list.
	 */
	public static <T,U> int binarySearchList(List<T> list, U key, Comparison<T,U> comparator) {
		int lo = 0;
		int hi = list.size();
		int mid;
		int compare;
		while (lo < hi) {
			mid = (lo + hi) / 2;
			compare = comparator.compare(list.get(mid), key);

			if (compare < 0) {
				lo = mid + 1;

			} else if (compare <= 0) {
				return mid;
			} else {
				hi = mid;
			}
		}

		return ~lo;

	}

	// Returns the index of the first element greater than key.
	public static<T> int lowerBoundByInt(List<T> list, int key, Comparison<T,Integer> comparator) {
		int lo = 0;
		int hi = list.size();
		int mid;
		int compare;
		while (lo < hi) {
			mid = (lo + hi) / 2;
			compare = comparator.compare(list.get(mid), key);
			// Equal elements also move lo forward, so the result skips past every match; it equals
			// the list size when no element is greater.
			if (compare <= 0) {
				lo = mid + 1;
			} else if (compare > 0) {
				hi = mid;
			}
		}
		return lo;
	}

	/**
	 * Same search over an int array. For [1,3,3,5] and key 3 it returns 3, the index of 5.
	 */
	public static int lowerBound(int[] list, int key) {
		int lo = 0;
		int hi = list.length;
		int mid;
		int compare;
		while (lo < hi) {
			mid = (lo + hi) / 2;
			compare = Integer.compare(list[mid], key);
			if (compare <= 0) {
				lo = mid + 1;
			} else if (compare > 0) {
				hi = mid;
			}
		}
		return lo;
	}

	/**
	 * Valid for a >= 0 and b > 0. For 7 and 3, (7+2)/3 = 3. a+b-1 can overflow near the int limit.
	 */
	public static int ceilDiv(int a, int b){
		return (a + b - 1) / b;
	}

	public static long ceilDivLong(long a, long b){
		return (a + b - 1) / b;
	}

	/**
	 * The product is formed in long so it cannot overflow, and div/2 is added to round half up:
	 * 5*3/2 gives (15+1)/2 = 8.
	 */
	public static int multiplyDivideRound(int a, int b, int div){
		return (int)(((long)a * (long)b + div/2) / div);
	}

	public static int multiplyDivide(int a, int b, int div){
		return (int)(((long)a * (long)b) / div);
	}

	/**
	 * Adding div-1 rounds up: 5*3/4 gives (15+3)/4 = 4. The final cast truncates results outside
	 * int range.
	 */
	public static int multiplyDivideCeil(int a, int b, int div){
		return (int)(((long)a * (long)b + div - 1) / div);
	}

	public static float clampFloat(float val, float min, float max){
		return val < min ? min : (val > max ? max : val);
	}

	public static int clampInt(int val, int min, int max){
		return val < min ? min : (val > max ? max : val);
	}

	public static long clampLong(long val, long min, long max){
		return val < min ? min : (val > max ? max : val);
	}

	/**
	 * A day is 86400 seconds. Division truncates toward zero.
	 */
	public static int secondsToDays(int seconds){
		return seconds / 86400;
	}

	public static int secondsToWeeks(int seconds){
		// Adding 3 before dividing by 7 rounds to the nearest week: 3 days gives 0 and 4 days
		// gives 1.
		return (secondsToDays(seconds) + 3) / 7;
	}

	public static int daysToWeeks(int days){
		return (days + 3) / 7;
	}

	/**
	 * The product wraps past Integer.MAX_VALUE, at about 24855 days.
	 */
	public static int daysToSeconds(int days){
		return 86400 * days;
	}

	/**
	 * Seconds are counted from the same 2014-01-01 GMT origin.
	 */
	public static int toYearMonth(int seconds){
		return dayIndexToYearMonth(secondsToDays(seconds));
	}

	// Day index counted from 2014-01-01 GMT; result is year * 100 + month (1-12).
	public static int dayIndexToYearMonth(int dayIndex){
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// clear() zeroes every field, including the time of day, so only the date set next counts.
		// Adding 31 days gives 2014-02-01, and with the zero-based MONTH plus one the result is
		// 201402.
		cal.clear();
		cal.set(2014, Calendar.JANUARY, 1);
		cal.add(Calendar.DATE, dayIndex);
		return cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * Input must be non-negative. 3725 gives the texts for 1 hour, 2 minutes and 5 seconds, with
	 * units whose amount is zero left out. Zero has its own branch, because otherwise nothing
	 * would be appended.
	 */
	public static CharSequence formatDuration(int durationInSeconds){
		CharSequence res;
		if(durationInSeconds == 0){
			res = TextManager.getText("general", "date.s", new Object[]{0});
		} else {
			StringBuilder out = new StringBuilder();
			if(durationInSeconds >= 24 * 3600){
				out.append(TextManager.getText("general", "date.d", new Object[]{durationInSeconds / (24 * 3600)}));
				out.append(" ");
				durationInSeconds = durationInSeconds % (24 * 3600);
			}
			if(durationInSeconds >= 3600){
				out.append(TextManager.getText("general", "date.h", new Object[]{durationInSeconds / 3600}));
				out.append(" ");
				durationInSeconds = durationInSeconds % 3600;
			}
			if(durationInSeconds >= 60){
				out.append(TextManager.getText("general", "date.m", new Object[]{durationInSeconds / 60}));
				out.append(" ");
				durationInSeconds = durationInSeconds % 60;
			}
			if(durationInSeconds > 0){
				out.append(TextManager.getText("general", "date.s", new Object[]{durationInSeconds}));
				out.append(" ");
			}
			// Drops the space that follows the last part.
			out.deleteCharAt(out.length() - 1);
			res = out;
		}
		return res;
	}

	public static boolean sameDay(int time1, int time2){
		return secondsToDays(time1) == secondsToDays(time2);
	}

	public static void writeInt(int value, byte[] bytes){
		writeIntAt(value, bytes, 0);
	}

	// Little-endian.
	public static void writeIntAt(int value, byte[] bytes, int position){
		bytes[position + 0] = (byte)(value);
		bytes[position + 1] = (byte)(value >> 8);
		bytes[position + 2] = (byte)(value >> 16);
		bytes[position + 3] = (byte)(value >> 24);
	}

	public static int readInt(byte[] bytes, int startIndex){
		// The top byte is left unmasked, since shifting it by 24 pushes any sign-extended bits out
		// of the int.
		return (bytes[startIndex + 0] & 0xff) | (bytes[startIndex + 1] & 0xff) << 8 | (bytes[startIndex + 2] & 0xff) << 16 | bytes[startIndex + 3] << 24;
	}

	// Returns the number of seconds between 2014-01-01 GMT and the given date.
	public static int daysSince2014(int year, int monthOneBased, int date){
		TimeZone gmt = TimeZone.getTimeZone("GMT");
		Calendar cal = Calendar.getInstance(gmt);
		cal.clear();
		cal.set(2014, Calendar.JANUARY, 1);
		long millis = cal.getTimeInMillis();

		cal = Calendar.getInstance(gmt);
		cal.clear();
		cal.set(year, monthOneBased - 1, date);
		long millis2 = cal.getTimeInMillis();

		return (int)((millis2 - millis) / 1000);
	}

	/**
	 * Appends nulls until the list reaches desiredSize. A list already that long or longer is left
	 * as it is.
	 */
	public static <T> void padList(ArrayList<T> list, int desiredSize){
		int count = desiredSize - list.size();
		for(int i = 0; i < count; ++i){
			list.add(null);
		}
	}

	/**
	 * An empty list gives an empty string. The joiner only goes between elements.
	 */
	public static String joinStrings(String joiner, ArrayList<String> strings){
		StringBuilder out = new StringBuilder();
		boolean first = true;
		for(String s : strings){
			if(!first){
				out.append(joiner);
			} else {
				first = false;
			}
			out.append(s);
		}
		return out.toString();
	}

	/**
	 * The mask stops a negative b from sign-extending into the high half: packIntPair(1,-1) gives
	 * 0x00000001FFFFFFFF.
	 */
	public static long packIntPair(int a, int b){
		// a is shifted into the high 32 bits. b fills the low 32 bits.
		return (((long)a) << 32) | (b & 0xFFFFFFFFL);
	}
}

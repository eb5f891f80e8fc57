/*
 * Base class for model objects that record which fields, or which list and map entries, have
 * changed, so that only those parts are gathered as path-to-value changes and removed paths. Calls
 * to track, trackValue and removeValue fill a per-object table of markers. collectChanges then
 * walks the fields by reflection, recursing into trackable children and building dotted paths in
 * one shared StringBuilder. resetTracking clears the table recursively. Everything depends on the
 * global active switch, which is shared by every instance.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.util.FieldInfo;
import com.belrivio.sow.common.util.JsonView;
import com.belrivio.sow.common.util.TypeConverter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TrackedObject implements Cloneable {

	/**
	 * While false, every tracking method does nothing and collectChanges throws.
	 */
	private static boolean active = false;

	public static void setActive(boolean enable) {
		active = enable;
	}

	/**
	 * The three markers are compared by identity, never by equals, so each must be a single shared
	 * instance.
	 */
	private static Map<Object, Object> rewriteAll = new RewriteAllMap();
	private static Object update = new UpdateMarker();
	private static Object remove = new RemoveMarker();

	/**
	 * Maps a field key to either rewriteAll or a map from entry key to the update or remove
	 * marker; it is created on the first tracking call.
	 */
	@JsonView
	private Map<String, Map<Object, Object>> trackedFields;

	protected TrackedObject() {
	}

	/**
	 * Marks the whole field as changed.
	 * Other fields of the object aren't affected.
	 */
	public void track(UserField field) {
		if (active) {
			addTracking(field, null);
		}
	}

	public void trackPair(UserField left, UserField right) {
		if (active) {
			track(left);
			track(right);
		}
	}

	public void trackAll(UserField... fields) {
		if (active) {
			for (UserField field : fields) {
				track(field);
			}
		}
	}

	/**
	 * Marks a single value of the field as changed.
	 * Other fields of the object aren't affected.
	 */
	public void trackValue(UserField field, Object value) {
		if (active) {
			addTracking(field, value);
		}
	}

	/**
	 * Marks a value as removed from the field.
	 *
	 * @param field     The field to track on.
	 * @param context   The key of the removed value.
	 */
	public void removeValue(UserField field, Object context) {
		if (active) {
			markRemoved(field, context);
		}
	}

	public void clearTrackedValue(UserField field, Object key) {
		if (active) {
			untrack(field, key);
		}
	}

	/**
	 * Resets tracking status of all object's fields recursively.
	 */
	public void resetTracking() {
		if (active) {
			try {
				resetFields();
			} catch (IllegalAccessException ex) {
				throw new GameException(ex);
			}
		}
	}

	/**
	 * Callers pass only values whose declared type is trackable, so the cast holds.
	 */
	private void resetChild(Object val) {
		if (val != null) {
			((TrackedObject)val).resetTracking();
		}
	}

	/**
	 * Clears this object's own markers first, then recurses into trackable fields, list elements
	 * and map values; fields with flag 1 are skipped.
	 */
	private void resetFields() throws IllegalAccessException {
		if (trackedFields != null) {
			trackedFields.clear();
		}
		List<FieldInfo> fields = FieldInfo.forClass(getClass());
		for (FieldInfo fi : fields) {
			if (fi.hasFlag(1)) {
				continue;
			}
			if (isTrackable(fi.getFieldType())) {
				resetChild(fi.getValue(this));
				continue;
			} else if (fi.isList()) {
				if (isTrackable(fi.getElementType())) {
					List list = (List)fi.getValue(this);
					if (list != null) {
						for (Object child : list) {
							resetChild(child);
						}
					}
				}
				continue;
			} else if (fi.isDictionary()) {
				if (isTrackable(fi.getElementType())) {
					Map dictionary = (Map)fi.getValue(this);
					if (dictionary != null) {
						for (Object child : dictionary.values()) {
							resetChild(child);
						}
					}
				}
				continue;
			}
		}
	}

	/**
	 * Collects the paths and values of all changes tracked on this object
	 * and on its trackable children into changes, and the paths of
	 * removed values into removals.
	 * A field marked as changed as a whole is added with its entire value;
	 * for lists and maps single tracked entries are added.
	 */
	public void collectChanges(Map<String, Object> changes, Map<String, Object> removals) {
		if (!active) {
			throw new GameException("Tracking object functionality is disabled.");
		}
		try {
			collectFields(changes, removals, new StringBuilder());
		} catch (IllegalAccessException ex) {
			throw new GameException(ex);
		}
	}

	/**
	 * Appends "key." for the child and then restores the builder length, so sibling paths do not
	 * pick up this segment.
	 */
	private void collectChild(Map<String, Object> changes, Map<String, Object> removals, StringBuilder url, String key, Object val) throws IllegalAccessException {
		if (val != null) {
			int oldPos = url.length();
			url.append(key);
			url.append('.');
			((TrackedObject)val).collectFields(changes, removals, url);
			url.setLength(oldPos);
		}
	}

	/**
	 * Markers are looked up by fi.getFieldName(), so a UserField's getKey() must equal that
	 * reflected field name for its changes to be found.
	 */
	private void collectFields(Map<String, Object> changes, Map<String, Object> removals, StringBuilder url) throws IllegalAccessException {
		List<FieldInfo> fields = FieldInfo.forClass(getClass());
		for (FieldInfo fi : fields) {
			if (fi.hasFlag(1)) {
				continue;
			}
			Map<Object, Object> f = null;
			if (trackedFields != null) {
				f = trackedFields.get(fi.getFieldName());
			}
			if (f == rewriteAll) {
				// A whole-field change is sent as one snapshot under the field's path, and nested
				// markers below it are not visited.
				changes.put(pathOf(url, fi.getJsonName()), snapshot(fi.getValue(this)));
			} else {
				int oldPos = url.length();
				url.append(fi.getJsonName());
				url.append('.');
				if (fi.isList()) {
					List list = (List)fi.getValue(this);
					if (f != null) {
						for (Map.Entry<Object, Object> mapping: f.entrySet()) {
							String path = pathOf(url, mapping.getKey().toString());
							if (mapping.getValue() == update) {
								// List markers are keyed by Integer index, e.g. index 2 of a field
								// with JSON name "h" under "c." gives path "c.h.2".
								changes.put(path, snapshot(list.get((Integer)mapping.getKey())));
							} else if (mapping.getValue() == remove) {
								removals.put(path, null);
							}
						}
					}
					// Children that already have a marker are skipped, because their value was
					// already sent or removed.
					if (list != null && isTrackable(fi.getElementType())) {
						for (int i = 0; i < list.size(); i++) {
							if (f == null || !f.containsKey(i)) {
								collectChild(changes, removals, url, String.valueOf(i), list.get(i));
							}
						}
					}
				} else if (fi.isDictionary()) {
					Map dict = (Map)fi.getValue(this);
					if (f != null) {
						for (Map.Entry<Object, Object> e : f.entrySet()) {
							String path = pathOf(url, e.getKey().toString());
							if (e.getValue() == update) {
								changes.put(path, snapshot(dict.get(e.getKey())));
							} else if (e.getValue() == remove) {
								removals.put(path, null);
							}
						}
					}
					if (dict != null && isTrackable(fi.getElementType())) {
						// Map children without a marker recurse with their key's toString as the
						// path segment.
						for (Object ky: dict.entrySet()) {
							Map.Entry<?, ?> kv = (Map.Entry<?, ?>)ky;
							if (f != null && f.containsKey(kv.getKey())) {
								continue;
							}
							collectChild(changes, removals, url, kv.getKey().toString(), kv.getValue());
						}
					}
				} else {
					// A plain trackable field adds only its JSON name to the path, with no index.
					if (isTrackable(fi.getFieldType())) {
						TrackedObject child = (TrackedObject)fi.getValue(this);
						if (child != null) {
							child.collectFields(changes, removals, url);
						}
					}
				}
				url.setLength(oldPos);
			}
		}
	}

	/**
	 * A null key marks the whole field and replaces any per-key markers, and later per-key updates
	 * on that field are ignored.
	 */
	private void addTracking(UserField field, Object key) {
		if (trackedFields == null) {
			trackedFields = new HashMap<>();
		}
		if (key == null) {
			trackedFields.put(field.getKey(), rewriteAll);
		} else {
			Map<Object, Object> f = trackedFields.get(field.getKey());
			if (f != rewriteAll) {
				if (f == null) {
					f = new HashMap<>();
					trackedFields.put(field.getKey(), f);
				}
				f.put(key, update);
			}
		}
	}

	/**
	 * A null key clears only a whole-field mark, and a key is removed only from a per-key map.
	 */
	private void untrack(UserField field, Object key) {
		if (trackedFields != null) {
			if (key == null) {
				if (trackedFields.get(field.getKey()) == rewriteAll) {
					trackedFields.remove(field.getKey());
				}
			} else {
				Map<Object, Object> f = trackedFields.get(field.getKey());
				if (f != rewriteAll) {
					if (f != null) {
						f.remove(key);
					}
				}
			}
		}
	}

	/**
	 * A removal on a field already marked as a whole is dropped, since the full value will be
	 * sent.
	 */
	private void markRemoved(UserField field, Object key) {
		if (trackedFields == null) {
			trackedFields = new HashMap<>();
		}
		if (key == null) {
			throw new GameException("Can't remove field itself from object");
		} else {
			Map<Object, Object> f = trackedFields.get(field.getKey());
			if (f != rewriteAll) {
				if (f == null) {
					f = new HashMap<>();
					trackedFields.put(field.getKey(), f);
				}
				f.put(key, remove);
			}
		}
	}

	/**
	 * With url "a.b." and key "3" this returns "a.b.3" and leaves the builder at "a.b.".
	 */
	private String pathOf(StringBuilder url, String key) {
		int oldPos = url.length();
		url.append(key);
		String path = url.toString();
		url.setLength(oldPos);
		return path;
	}
	
	private boolean isTrackable(Class<?> type) {
		return type != null && TrackedObject.class.isAssignableFrom(type);
	}

	/**
	 * Deep-copies a value into plain lists and maps, turning other objects into maps keyed by JSON
	 * name, so collected changes do not follow later edits.
	 */
	private Object snapshot(Object val) throws IllegalAccessException {
		if (val == null) {
			val = null;
		} else {
			Class<?> valType = val.getClass();
			if (valType.isPrimitive() || TypeConverter.isBoxed(valType) || valType == String.class) {
				// Will serialize as is
			} else if (valType.isArray()) {
				ArrayList<Object> arrval = new ArrayList<>();
				for (int i = 0; i < Array.getLength(val); i++) {
					arrval.add(snapshot(Array.get(val, i)));
				}
				val = arrval;
			} else if (List.class.isAssignableFrom(valType)) {
				ArrayList<Object> arrval = new ArrayList<>();
				for (int i = 0; i < ((List)val).size(); i++) {
					arrval.add(snapshot(((List)val).get(i)));
				}
				val = arrval;
			} else if (Map.class.isAssignableFrom(valType)) {
				HashMap<Object, Object> dictval = new HashMap<>();
				for (Object ky : ((Map)val).entrySet()) {
					Map.Entry<?, ?> kv = (Map.Entry<?, ?>)ky;
					dictval.put(kv.getKey(), snapshot(kv.getValue()));
				}
				val = dictval;
			} else {
				HashMap<Object, Object> dictval = new HashMap<>();
				List<FieldInfo> fields = FieldInfo.forClass(val.getClass());
				for (FieldInfo fi : fields) {
					if (fi.hasFlag(1)) {
						continue;
					}
					dictval.put(fi.getJsonName(), snapshot(fi.getValue(val)));
				}
				val = dictval;
			}
		}
		return val;
	}
}

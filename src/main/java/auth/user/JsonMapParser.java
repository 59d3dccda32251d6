package auth.user;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a JSON object into a Map: nested objects become maps, arrays lists, and JSON null null.
 */
public final class JsonMapParser {

	private JsonMapParser() {
	}

	/**
	 * Throws IllegalArgumentException when the text is not a JSON object.
	 */
	public static Map<String, Object> parse(String json) {
		try {
			// "[1,2]" and any other text that is not an object fail here as JSONException.
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			throw new IllegalArgumentException("Not a JSON object", e);
		}
	}

	private static Map<String, Object> toMap(JSONObject object) throws JSONException {
		// HashMap does not keep the JSON's key order.
		Map<String, Object> map = new HashMap<>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// A JSON null keeps its key in the map, with a null value.
			map.put(key, toValue(object.get(key)));
		}
		return map;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		// Numbers, strings and booleans pass through as the types org.json gives them.
		return value == JSONObject.NULL ? null : value;
	}
}

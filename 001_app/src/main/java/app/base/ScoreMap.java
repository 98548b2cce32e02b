/*
 * Maps arbitrary keys to int scores in a HashMap. A key that was never put reads as 0, so getInt
 * cannot tell an absent key from a stored zero.
 */
package app.base;

import java.util.HashMap;
import java.util.Map;

public class ScoreMap {
    private final Map<Object, Integer> values = new HashMap<>();

    public void put(Object key, int value) {
        // A repeated put for the same key replaces the earlier score.
        values.put(key, value);
    }

    public int getInt(Object key) {
        Integer value = values.get(key);
        return value == null ? 0 : value;
    }
}

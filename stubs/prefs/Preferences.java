// Stand-in for DataStore's Preferences: values stored by key.
package prefs;

import java.util.HashMap;
import java.util.Map;

public final class Preferences {
    public final Map<PrefKey, Object> values = new HashMap<>();

    public Object get(PrefKey key) {
        return values.get(key);
    }
}

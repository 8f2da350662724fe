package config;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Firebase remote config, which can't be had here: no value was ever fetched, so it
 * holds its defaults only, and there are none.
 */
public final class ConfigComponent {

    public Map<String, String> getDefault() {
        return Collections.emptyMap();
    }
}

package cloud;

import config.ConfigComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase app, which can't be had here: it holds the remote config component,
 * which answers with its defaults only.
 */
public final class CloudApp {

    private static CloudApp instance;

    public final Components components = new Components();

    private CloudApp() {
        components.map.put(ConfigComponent.class, new ConfigComponent());
    }

    public static synchronized CloudApp getInstance() {
        if (instance == null) {
            instance = new CloudApp();
        }
        return instance;
    }

    /** Nothing to check: the stand-in needs no remote project settings. */
    public void ensureValid() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> map = new HashMap<>();

        public <T> T get(Class<T> type) {
            return type.cast(map.get(type));
        }
    }
}

/*
 * Keeps the native instances that Dart knows, under the identifiers that Dart gave them.
 */
package app.bridge;

import java.util.HashMap;

public final class InstanceManager extends HashMap<Long, Object> {
    public void a(long identifier, Object instance) {
        put(identifier, instance);
    }

    public boolean containsInstance(Object instance) {
        return containsValue(instance);
    }
}

// Stand-in for the Flutter engine's method call: the method name and its arguments.
package u3;

import java.util.Map;

public final class m_2 {
    public final String a;
    private final Map<String, Object> arguments;

    public m_2(String method, Map<String, Object> arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    public Object a(String key) {
        return arguments.get(key);
    }
}

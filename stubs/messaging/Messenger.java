// Stand-in for the Flutter engine's binary messenger: one in-process messenger that the app side and the Dart side share.
package messaging;

import java.util.HashMap;
import java.util.Map;

public class Messenger {
    private final Map<String, u3.c_2> handlers = new HashMap<>();

    public void setMessageHandler(String channel, u3.c_2 handler) {
        handlers.put(channel, handler);
    }

    public void setMethodCallHandler(String channel, u3.n_2 handler) {
        setMessageHandler(channel, (message, reply) -> handler.onMethodCall((u3.m_2) message, new b3.i(reply)));
    }

    /** Calls the channel's handler; with none, the answer is null at once, as Flutter does. */
    public void send(String channel, Object message, u3.b_2 reply) {
        u3.c_2 handler = handlers.get(channel);
        t3.p_2 answer = new t3.p_2(reply);
        if (handler == null) {
            answer.d(null);
        } else {
            handler.c(message, answer);
        }
    }
}

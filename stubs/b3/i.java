// Stand-in for the Flutter engine's method-call result: answers as a method channel's reply list.
package b3;

import java.util.Arrays;
import java.util.Collections;

public final class i implements u3.o_2 {
    private final u3.b_2 reply;

    public i(u3.b_2 reply) {
        this.reply = reply;
    }

    public void a(Object value) {
        reply.d(Collections.singletonList(value));
    }

    public void c(String code, String message, Object details) {
        reply.d(Arrays.asList(code, message, details));
    }

    /** Not implemented. */
    public void b() {
        reply.d(null);
    }
}

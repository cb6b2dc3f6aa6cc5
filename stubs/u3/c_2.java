// Stand-in for the Flutter engine's message handler.
package u3;

public interface c_2 {
    void c(Object message, t3.p_2 reply);
}

// Stand-in for the Flutter engine's binary reply.
package u3;

public interface b_2 {
    void d(Object reply);
}

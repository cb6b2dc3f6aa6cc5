// Stand-in for Google Play services' success listener.
package l2;

public interface g_2 {
    void a(Object result);
}

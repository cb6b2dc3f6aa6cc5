// Stand-in for androidx's future adapter: makes a future and its completer and hands the completer on.
package d2;

public final class E5 {
    public static o2.a_2 a(g0.j_2 resolver) {
        g0.i completer = new g0.i();
        resolver.v(completer);
        return completer;
    }
}

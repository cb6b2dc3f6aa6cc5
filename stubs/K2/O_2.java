// Stand-in for Firebase messaging's bind request: the task that its completion finishes.
package K2;

public final class O_2 {
    public final g0.i b = new g0.i();
}

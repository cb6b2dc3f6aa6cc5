// Stand-in for Firebase messaging's bind request: the task that its completion finishes.
package K2;

public final class O_2 {
    public final l2.TaskCompletionSource b = new l2.TaskCompletionSource();
}

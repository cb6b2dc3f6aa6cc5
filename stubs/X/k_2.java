// Stand-in for CameraX's settable future: keeps the completer of its own future.
package X;

import app.bridge.DispatchAdapter;

public final class k_2 {
    public g0.i o;
    public final o2.a_2 future = d2.E5.a(new DispatchAdapter(20, this));
}

// Stand-in for CameraX's surface output: keeps the completer of its close future.
package X;

import app.bridge.DispatchAdapter;

public final class m_2 {
    public g0.i h0;
    public final o2.a_2 future = d2.E5.a(new DispatchAdapter(21, this));
}

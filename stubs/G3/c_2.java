// Stand-in for a library's view predicate.
package G3;

import android.view.View;

public interface c_2 {
    boolean b(View view);
}

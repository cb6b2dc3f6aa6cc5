// Stand-in for Google Play services' executors: the main-thread one.
package l2;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class l_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}

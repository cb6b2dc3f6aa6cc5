// Stand-in for Firebase messaging's wake-lock holder: an intent's wake lock is a boolean extra.
package K2;

import android.content.Intent;

public final class M_2 {
    public static final String WAKE_LOCK = "wakelock";

    public static void b(Intent intent) {
        intent.removeExtra(WAKE_LOCK);
    }
}

// Stand-in for androidx's package-manager compatibility helper.
package B;

import android.content.pm.PackageManager;

public final class B_2 {
    public static PackageManager.PackageInfoFlags e() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}

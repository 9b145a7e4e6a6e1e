// Stand-in for stark.common (not served): drops a repeated tap.
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {
    private static long sLastTime = -500;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= sLastTime && now - sLastTime < 500) return true;
        sLastTime = now;
        return false;
    }
}

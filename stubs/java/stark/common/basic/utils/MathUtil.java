// Stand-in for stark.common (not served): random numbers.
package stark.common.basic.utils;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtil {
    public static int randomInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}

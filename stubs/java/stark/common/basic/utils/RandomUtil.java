// Stand-in for stark.common (not served): random picks from a list.
package stark.common.basic.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomUtil {
    public static <T> List<T> randomGetItems(List<T> list, T defaultItem, int count) {
        List<T> pool = new ArrayList<>(list);
        Collections.shuffle(pool);
        List<T> result = new ArrayList<>(pool.subList(0, Math.min(count, pool.size())));
        while (result.size() < count) {
            result.add(pool.isEmpty() ? defaultItem : pool.get(MathUtil.randomInt(0, pool.size() - 1)));
        }
        return result;
    }
}

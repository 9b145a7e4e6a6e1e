// Stand-in for stark.common (not served): request result.
package stark.common.base;

import androidx.annotation.Nullable;

public interface RequestCallback {
    void onResult(boolean success, String message, @Nullable Object data);
}

// Stand-in for stark.common (not served): result of a resource request.
package stark.common.base;

import androidx.annotation.Nullable;

public interface RequestCallback {
    void onResult(boolean success, String message, @Nullable Object data);
}

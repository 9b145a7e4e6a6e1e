// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): the base of the
// binding classes that the build generates from res/layout.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}

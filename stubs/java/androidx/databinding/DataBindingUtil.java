// Stand-in for androidx.databinding's DataBindingUtil (databinding-runtime is not served). A layout is
// bound through DataBinderMapperImpl, which the build generates from res/layout; the binding is kept
// with its root view so that bind(View) finds it again.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil {
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(view);
        return (T) bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        T binding = inflate(activity.getLayoutInflater(), layoutId, activity.findViewById(android.R.id.content), false);
        activity.setContentView(binding.getRoot());
        return binding;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        return (T) sBindings.get(root);
    }

    private static ViewDataBinding bind(View root, int layoutId) {
        ViewDataBinding binding = DataBinderMapperImpl.bind(root, layoutId);
        sBindings.put(root, binding);
        return binding;
    }
}

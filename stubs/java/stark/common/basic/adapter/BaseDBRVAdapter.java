// Stand-in for stark.common (not served): BRVAH adapter over data-bound rows.
package stark.common.basic.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class BaseDBRVAdapter<T, DB extends ViewDataBinding> extends BaseQuickAdapter<T, BaseDataBindingHolder<DB>> {
    private final int mLayoutId;

    public BaseDBRVAdapter(int layoutId, int variableId) {
        super(layoutId);
        mLayoutId = layoutId;
    }

    @Override
    protected BaseDataBindingHolder<DB> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutId, parent, false).getRoot());
    }

    @Override
    protected void convert(BaseDataBindingHolder<DB> holder, T item) {
    }
}

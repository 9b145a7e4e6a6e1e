/*
 * Draws a row of stars where every star at a position up to and including selectedUpTo is
 * selected. The Integer items are not read, so only the item count matters.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvStartStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class StartAdapter extends BaseDBRVAdapter<Integer, ItemRvStartStyleBinding> {
    /**
     * With 2, the first three stars light up; the default of 0 lights only the first, and -1
     * lights none.
     */
    public int selectedUpTo;

    public StartAdapter() {
        super(R.layout.item_rv_start_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvStartStyleBinding> holder, Integer item) {
        super.convert(holder, item);
        ItemRvStartStyleBinding dataBinding = holder.getDataBinding();
        int position = holder.getAdapterPosition();
        dataBinding.ivStar.setSelected(position <= selectedUpTo);
    }
}

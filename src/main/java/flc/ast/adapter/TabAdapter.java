/*
 * Renders a row of text tabs; each shows its string and is marked selected when its position
 * equals selectedIndex.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvTabStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class TabAdapter extends BaseDBRVAdapter<String, ItemRvTabStyleBinding> {
    /**
     * Position of the highlighted tab; the caller notifies the adapter after changing it.
     */
    public int selectedIndex;

    public TabAdapter() {
        super(R.layout.item_rv_tab_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvTabStyleBinding> holder, String item) {
        super.convert(holder, item);
        ItemRvTabStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item);
        // With selectedIndex 2, only the third row is selected. The field starts at 0, so the
        // first tab is highlighted until it is changed.
        dataBinding.tvName.setSelected(holder.getAdapterPosition() == selectedIndex);
    }
}

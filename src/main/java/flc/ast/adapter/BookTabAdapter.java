/*
 * Binds each TabBean to a tab row, showing its icon resource and its name. The base constructor
 * receives the row layout and 0.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import cszy.gqzzq.solajf.R;

import flc.ast.bean.TabBean;
import flc.ast.databinding.ItemRvNoteTabStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class BookTabAdapter extends BaseDBRVAdapter<TabBean, ItemRvNoteTabStyleBinding> {
    public BookTabAdapter() {
        super(R.layout.item_rv_note_tab_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvNoteTabStyleBinding> holder, TabBean item) {
        // The base binding runs first, and then the icon and name are set from the bean.
        super.convert(holder, item);
        ItemRvNoteTabStyleBinding bindItem = holder.getDataBinding();
        bindItem.ivIcon.setImageResource(item.iconRes);
        bindItem.tvName.setText(item.name);
    }
}

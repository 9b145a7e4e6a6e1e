/*
 * Binds TabBeans to tab rows and highlights the one whose position equals selectedPosition. The
 * highlight is applied only in convert, so after changing the field the rows must be rebound to
 * show it.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import cszy.gqzzq.solajf.R;

import flc.ast.bean.TabBean;
import flc.ast.databinding.ItemRvNoteTabStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ModeTabAdapter extends BaseDBRVAdapter<TabBean, ItemRvNoteTabStyleBinding> {
    /**
     * Defaults to 0, so the first tab is highlighted until this is changed.
     */
    public int selectedPosition;

    public ModeTabAdapter() {
        super(R.layout.item_rv_note_tab_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvNoteTabStyleBinding> holder, TabBean item) {
        super.convert(holder, item);
        ItemRvNoteTabStyleBinding bindItem = holder.getDataBinding();
        bindItem.ivIcon.setImageResource(item.iconRes);
        bindItem.tvName.setText(item.name);
        // The matching row gets a selected icon and black text; every other row gets an unselected
        // icon and light grey #E9E9E9 text.
        if (selectedPosition == holder.getAdapterPosition()) {
            bindItem.ivIcon.setSelected(true);
            bindItem.tvName.setTextColor(Color.BLACK);
        } else {
            bindItem.ivIcon.setSelected(false);
            bindItem.tvName.setTextColor(Color.parseColor("#E9E9E9"));
        }
    }
}

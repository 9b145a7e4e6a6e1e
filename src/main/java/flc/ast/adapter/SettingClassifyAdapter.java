/*
 * Binds clef types to icon cells. The icon is picked by position from clefIcons, and a cell is
 * selected when its item is the clef type StaffManager currently holds.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.stark.piano.lib.model.StaffClefType;
import com.stark.piano.lib.model.StaffManager;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemClassifySettingStyleBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class SettingClassifyAdapter extends BaseDBRVAdapter<StaffClefType, ItemClassifySettingStyleBinding> {

    /**
     * The order is num2, num1, num3, so position 0 gets num2_selector. Only three entries exist,
     * so at most three items can bind.
     */
    public int[] clefIcons = new int[]{R.drawable.num2_selector, R.drawable.num1_selector, R.drawable.num3_selector};

    public SettingClassifyAdapter() {
        super(R.layout.item_classify_setting_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemClassifySettingStyleBinding> holder, StaffClefType item) {
        super.convert(holder, item);
        ItemClassifySettingStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.ivIcon.setImageResource(clefIcons[holder.getAdapterPosition()]);
        // Compared by identity against the manager's current type. A change made elsewhere shows
        // only after the rows are rebound.
        boolean isSelected = StaffManager.getInstance().getStaffClefType() == item;
        dataBinding.ivIcon.setSelected(isSelected);
    }
}

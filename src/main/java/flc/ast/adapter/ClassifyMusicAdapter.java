/*
 * Binds MIDI file entries to rows that show the file name and an icon. The icon is picked from
 * iconIds by the row's position, so that list runs parallel to the data.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.stark.midi.lib.model.MidFileBean;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvClassifyStyleBinding;

import java.util.List;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ClassifyMusicAdapter extends BaseDBRVAdapter<MidFileBean, ItemRvClassifyStyleBinding> {

    /**
     * This must be assigned before any row binds, and it must hold an entry for every position;
     * for example, the row at position 2 shows iconIds.get(2).
     */
    public List<Integer> iconIds;

    public ClassifyMusicAdapter() {
        super(R.layout.item_rv_classify_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvClassifyStyleBinding> holder, MidFileBean item) {
        super.convert(holder, item);
        ItemRvClassifyStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item.getFileName());
        dataBinding.ivIcon.setImageResource(iconIds.get(holder.getBindingAdapterPosition()));
    }
}

/*
 * Binds MIDI file entries to rows with the file name and an icon taken from iconIds at the row's
 * position. The list must be assigned, and cover every position, before the first bind.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.stark.midi.lib.model.MidFileBean;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvRecommendPlayStyleBinding;

import java.util.List;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class RecommendMusicAdapter extends BaseDBRVAdapter<MidFileBean, ItemRvRecommendPlayStyleBinding> {

    public List<Integer> iconIds;

    public RecommendMusicAdapter() {
        super(R.layout.item_rv_recommend_play_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvRecommendPlayStyleBinding> holder, MidFileBean item) {
        super.convert(holder, item);
        ItemRvRecommendPlayStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item.getFileName());
        // Item n shows iconIds.get(n), so both lists must stay in the same order.
        dataBinding.ivIcon.setImageResource(iconIds.get(holder.getBindingAdapterPosition()));
    }
}

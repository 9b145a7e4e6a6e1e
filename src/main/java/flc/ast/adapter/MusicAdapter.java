/*
 * Binds MIDI file entries to rows showing the file name and an icon chosen from iconIds by
 * position. The icon list must be set and be at least as long as the data before rows bind.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.stark.midi.lib.model.MidFileBean;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvRecommendNotePlayStyleBinding;

import java.util.List;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class MusicAdapter extends BaseDBRVAdapter<MidFileBean, ItemRvRecommendNotePlayStyleBinding> {

    public List<Integer> iconIds;

    public MusicAdapter() {
        super(R.layout.item_rv_recommend_note_play_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvRecommendNotePlayStyleBinding> holder, MidFileBean item) {
        super.convert(holder, item);
        ItemRvRecommendNotePlayStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item.getFileName());
        // The icon index is the binding adapter position, so item n always shows iconIds.get(n).
        dataBinding.ivIcon.setImageResource(iconIds.get(holder.getBindingAdapterPosition()));
    }
}

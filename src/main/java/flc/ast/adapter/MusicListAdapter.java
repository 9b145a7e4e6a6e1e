/*
 * Binds MIDI file entries to rows with a name, an icon and a collect marker. The icon comes from
 * iconIds by position, or falls back to one fixed drawable when that list is null or empty. The
 * collect state is looked up per row in a new MusicCollectManager.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.stark.midi.lib.model.MidFileBean;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvMusicListStyleBinding;
import flc.ast.manager.MusicCollectManager;

import java.util.List;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class MusicListAdapter extends BaseDBRVAdapter<MidFileBean, ItemRvMusicListStyleBinding> {

    public List<Integer> iconIds;

    public MusicListAdapter() {
        super(R.layout.item_rv_music_list_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvMusicListStyleBinding> holder, MidFileBean item) {
        super.convert(holder, item);
        ItemRvMusicListStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item.getFileName());
        // A null or empty list gives every row icon_yy2. A non-empty list must cover every
        // position.
        if (iconIds == null || iconIds.size() == 0) {
            dataBinding.ivIcon.setImageResource(R.drawable.icon_yy2);
        } else {
            dataBinding.ivIcon.setImageResource(iconIds.get(holder.getBindingAdapterPosition()));
        }
        // The marker reflects stored state each time the row binds, so after a toggle the row must
        // be rebound to update.
        dataBinding.ivCollect.setSelected(new MusicCollectManager().isCollect(item));
    }
}

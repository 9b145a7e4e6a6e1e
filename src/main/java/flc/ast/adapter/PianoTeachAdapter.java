/*
 * Binds resource beans to rows with a Glide-loaded thumbnail, the name, and a like count. The
 * count is random, so it is a new number each time a row is bound.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvPianoTeachStyleBinding;

import java.util.Random;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.bean.StkResBean;

public class PianoTeachAdapter extends BaseDBRVAdapter<StkResBean, ItemRvPianoTeachStyleBinding> {
    public PianoTeachAdapter() {
        super(R.layout.item_rv_piano_teach_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvPianoTeachStyleBinding> holder, StkResBean item) {
        super.convert(holder, item);
        ItemRvPianoTeachStyleBinding dataBinding = holder.getDataBinding();
        Glide.with(getContext()).load(item.getThumbUrl()).into(dataBinding.ivImage);
        dataBinding.tvName.setText(item.getName());
        // nextInt(4000) gives 0 to 3999, which is placed before the like_text string, so a row
        // might read 1234 followed by that text.
        dataBinding.tvLike.setText(new Random().nextInt(4000) + getContext().getString(R.string.like_text));
    }
}

/*
 * Binds resource beans to rows showing the name and a random like count from 0 to 3999. The count
 * is drawn again on every bind, so it is not stable across scrolling or refreshes.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvRecommendNoteStyleBinding;

import java.util.Random;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.bean.StkResBean;

public class RecommendNoteAdapter extends BaseDBRVAdapter<StkResBean, ItemRvRecommendNoteStyleBinding> {
    public RecommendNoteAdapter() {
        super(R.layout.item_rv_recommend_note_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvRecommendNoteStyleBinding> holder, StkResBean item) {
        super.convert(holder, item);
        ItemRvRecommendNoteStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(item.getName());
        // For example, a draw of 87 shows 87 directly followed by the like_text string.
        dataBinding.tvLike.setText(new Random().nextInt(4000) + getContext().getString(R.string.like_text));
    }

}

/*
 * Binds resource beans to rows with a rank badge, the name and a random like count. The badge
 * shows on positions 0, 1 and 2 and is hidden on all others.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ItemRvRecommendAllStyleBinding;

import java.util.Random;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.bean.StkResBean;

public class RecommendAllAdapter extends BaseDBRVAdapter<StkResBean, ItemRvRecommendAllStyleBinding> {

    public RecommendAllAdapter() {
        super(R.layout.item_rv_recommend_all_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvRecommendAllStyleBinding> holder, StkResBean item) {
        super.convert(holder, item);
        ItemRvRecommendAllStyleBinding dataBinding = holder.getDataBinding();
        // For example, position 2 shows the badge and position 3 hides it. GONE also frees the
        // badge's space.
        dataBinding.ivRank.setVisibility(holder.getAdapterPosition() < 3 ? View.VISIBLE : View.GONE);
        dataBinding.tvName.setText(item.getName());
        // A fresh count from 0 to 3999 is drawn on every bind, so it changes when a row scrolls
        // back into view.
        dataBinding.tvLike.setText(new Random().nextInt(4000) + getContext().getString(R.string.like_text));
    }
}

/*
 * Titles the screen with the search text passed to start(), asks the resource server for matching
 * items and fills the list with them. A failed request only shows the server's message, and an
 * empty result reveals the empty view. Tapping a row opens its detail page, and the back icon
 * closes the screen.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.adapter.RecommendAllAdapter;
import flc.ast.databinding.ActivitySearchBinding;

import java.util.List;
import java.util.Map;

import stark.common.api.StkResApi;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.bean.StkResBean;

/**
 * Lists the notes of the resource server whose names hold the query.
 */
public class SearchActivity extends BaseAc<ActivitySearchBinding> {

    private RecommendAllAdapter mSearchAdapter;

    public static void start(Context context, String query) {
        Intent intent = IntentUtil.getIntent(context, SearchActivity.class);
        intent.putExtra("query", query);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvTitle.setText(getIntent().getStringExtra("query"));
        mSearchAdapter = new RecommendAllAdapter();
        mDataBinding.rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.rvSearch.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        Map<String, String> params = StkResApi.createParamMap(1, 100);
        // The same text that titles the screen is sent as the keyword parameter.
        params.put("keyword", getIntent().getStringExtra("query"));
        StkResApi.getTagResourceList(this, "http://tagres.example/api/tag/getTagResourceList/IkLO3kRC2VB", params, (success, message, data) -> {
            if (!success) {
                ToastUtils.showShort(message);
                return;
            }
            // On success, data is taken to be a list of StkResBean; a toast on failure leaves the
            // list as it was.
            List<StkResBean> list = (List<StkResBean>) data;
            mSearchAdapter.setList(list);
            // The empty view is visible only when the result list has no items.
            mDataBinding.tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onClick(View v) {
        // isFastClick is evaluated first on every click, so a second tap within its window is
        // ignored before the id is even checked.
        if (!FastClickUtil.isFastClick() && v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // view is the tapped row, so the like count passed on is whatever text that row shows at
        // that moment.
        TextView tvLike = view.findViewById(R.id.tvLike);
        NoteDetailActivity.start(mContext, mSearchAdapter.getItem(position), tvLike.getText().toString());
    }
}

/*
 * Builds a screen with two lists of notation resources, a horizontal recommended row and a
 * vertical full list, each filled by its own tag-resource request when initData runs. The search
 * box and the search icon both open SearchActivity with the typed query, and the collect icon
 * opens CollectActivity. Tapping a row in either list opens NoteDetailActivity with that row's
 * item and the text of its tvLike view. The fragment is set as listener on both adapters and on
 * the icons, and their clicks are handled in onClick and onItemClickCallback.
 */
package flc.ast.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cszy.gqzzq.solajf.R;

import flc.ast.activity.CollectActivity;
import flc.ast.activity.NoteDetailActivity;
import flc.ast.activity.SearchActivity;
import flc.ast.adapter.RecommendAllAdapter;
import flc.ast.adapter.RecommendNoteAdapter;
import flc.ast.databinding.FragmentBookBinding;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.base.RequestCallback;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StatusBarUtils;

public class BookFragment extends BaseNoModelFragment<FragmentBookBinding> {

    /**
     * Backs the horizontal list; only getRecommendNote fills it.
     */
    private RecommendNoteAdapter mRecommendNoteAdapter;
    /**
     * Backs the vertical list; only getAllNote fills it.
     */
    private RecommendAllAdapter mRecommendAllAdapter;

    private void getAllNote() {
        // Requests page 1 with 20 items per page. Data is cast to List before success is checked.
        // The adapter is replaced only on success and when the list is not empty. Otherwise it keeps
        // its current rows.
        StkResApi.getTagResourceList(this, "http://tagres.example/api/tag/getTagResourceList/IkLO3kRC2VB", StkResApi.createParamMap(1, 20), new RequestCallback() {
            @Override
            public void onResult(boolean success, String message, @Nullable Object data) {
                List list = (List) data;
                if (success) {
                    if (!CollectionUtils.isEmpty(list)) {
                        mRecommendAllAdapter.setList(list);
                    }
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    /**
     * Same flow as getAllNote with a different tag: page 1 with 20 items, rows replaced only on a
     * non-empty success, and the server message shown as a toast on failure.
     */
    private void getRecommendNote() {
        StkResApi.getTagResourceList(this, "http://tagres.example/api/tag/getTagResourceList/Qt6cU1oL9ng", StkResApi.createParamMap(1, 20), new RequestCallback() {
            @Override
            public void onResult(boolean success, String message, @Nullable Object data) {
                List list = (List) data;
                if (success) {
                    if (!CollectionUtils.isEmpty(list)) {
                        mRecommendNoteAdapter.setList(list);
                    }
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer1);
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer2);

        // Top padding equals the status bar height in pixels, so content starts below it; the
        // bottom keeps a fixed 150 pixels.
        mDataBinding.contentContainer.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 150);

        //推荐简谱
        mRecommendNoteAdapter = new RecommendNoteAdapter();
        mDataBinding.rvRecommendNote.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvRecommendNote.setAdapter(mRecommendNoteAdapter);
        mRecommendNoteAdapter.setOnItemClickListener(this);

        //全部简谱
        mRecommendAllAdapter = new RecommendAllAdapter();
        mDataBinding.rvAllNote.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.rvAllNote.setAdapter(mRecommendAllAdapter);
        mRecommendAllAdapter.setOnItemClickListener(this);

        mDataBinding.ivCollect.setOnClickListener(this);

        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Unlike the icon path, the text is not trimmed
                // here, so a query of two spaces passes this check but is refused by ivSearch.
                // Returning false leaves the event to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        ToastUtils.showShort(R.string.please_input_query_content_tips);
                    } else {
                        SearchActivity.start(mContext, v.getText().toString());
                    }
                }
                return false;
            }
        });
        mDataBinding.ivSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getRecommendNote();
        getAllNote();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive too soon after the previous one are dropped before any id check.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivSearch) {
            // The query is trimmed before the empty check and before it is passed on, so input of
            // only whitespace shows the tip.
            if (TextUtils.isEmpty(mDataBinding.etSearch.getText().toString().trim())) {
                ToastUtils.showShort(R.string.please_input_query_content_tips);
            } else {
                SearchActivity.start(mContext, mDataBinding.etSearch.getText().toString().trim());
            }
        } else if (id == R.id.ivCollect) {
            startActivity(CollectActivity.class);
        } else {
            // Ids not handled here go to the base class.
            super.onClick(v);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof RecommendNoteAdapter) {
            // Both branches read tvLike from the clicked row's own view, so the like text sent is
            // the one shown on that row.
            TextView textView = view.findViewById(R.id.tvLike);
            NoteDetailActivity.start(mContext, mRecommendNoteAdapter.getItem(position), textView.getText().toString());
        } else if (adapter instanceof RecommendAllAdapter) {
            TextView textView = view.findViewById(R.id.tvLike);
            NoteDetailActivity.start(mContext, mRecommendAllAdapter.getItem(position), textView.getText().toString());
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public int onCreate() {
        // Layout resource used for this fragment.
        return R.layout.fragment_book;
    }
}

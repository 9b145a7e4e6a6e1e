/*
 * Shows the user's saved items in three tabs (essays, music and notes), each filled fresh from its
 * own collect manager. A horizontal tab strip and one shared list view make up the screen. Picking
 * a tab stores its position in the tab adapter and calls showTab, which loads that category, sets
 * the layout and padding, and attaches the matching adapter, or shows the empty view instead. All
 * four adapters send clicks to onItemClickCallback, which picks a detail or practice screen by
 * adapter type. onResume calls showTab again with the stored position, so the list is rebuilt
 * after returning from those screens.
 */
package flc.ast.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.midi.lib.model.MidFileBean;
import com.stark.piano.lib.widget.PianoSongPlayer;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.adapter.PianoTeachAdapter;
import flc.ast.adapter.RecommendAllAdapter;
import flc.ast.adapter.RecommendMusicAdapter;
import flc.ast.adapter.TabAdapter;
import flc.ast.databinding.ActivityCollectBinding;
import flc.ast.manager.EssayCollectManager;
import flc.ast.manager.IconCollectManager;
import flc.ast.manager.MusicCollectManager;
import flc.ast.manager.NoteCollectManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;
import stark.common.bean.StkResBean;

public class CollectActivity extends BaseAc<ActivityCollectBinding> {


    /**
     * Each list is replaced by the manager's result every time showTab runs, so it only holds the
     * last loaded state of its tab.
     */
    private List<StkResBean> mTeachList;
    private List<StkResBean> mNoteList;
    private List<MidFileBean> mPlayList;

    /**
     * The adapters are built once in initView, and showTab swaps which one is attached to the
     * single rvCollectList.
     */
    private RecommendMusicAdapter mRecommendMusicAdapter;
    private TabAdapter mTabAdapter;
    private PianoTeachAdapter mPianoTeachAdapter;
    private RecommendAllAdapter mRecommendAllAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        getStartEvent5(mDataBinding.event5Container);

        mTeachList = new ArrayList<>();
        mNoteList = new ArrayList<>();
        mPlayList = new ArrayList<>();

        mTabAdapter = new TabAdapter();
        mDataBinding.rvTabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvTabList.setAdapter(mTabAdapter);
        // Tab positions must follow the order of this array, because showTab treats 0 as
        // essays, 1 as music and 2 as notes.
        mTabAdapter.setList(Arrays.asList(getResources().getStringArray(R.array.collect_title)));
        // The activity is the click listener for every adapter, so onItemClickCallback has to tell
        // them apart by type.
        mTabAdapter.setOnItemClickListener(this);

        mPianoTeachAdapter = new PianoTeachAdapter();
        mPianoTeachAdapter.setOnItemClickListener(this);

        mRecommendMusicAdapter = new RecommendMusicAdapter();
        // Registers the appreciate icon as a child view whose clicks reach the activity on their
        // own, separate from a click on the whole item.
        mRecommendMusicAdapter.addChildClickViewIds(R.id.ivMusicListAppreciate);
        mRecommendMusicAdapter.setOnItemClickListener(this);
        mRecommendMusicAdapter.setOnItemChildClickListener(this);

        mRecommendAllAdapter = new RecommendAllAdapter();
        mRecommendAllAdapter.setOnItemClickListener(this);

        mDataBinding.ivBack.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtil reports as too quick are dropped, including ones the base
        // class would handle.
        if (!FastClickUtil.isFastClick()) {
            if (v.getId() == R.id.ivBack) {
                onBackPressed();
            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof TabAdapter) {
            // The stored index is what onResume reads to reopen the same tab.
            mTabAdapter.selectedIndex = position;
            mTabAdapter.notifyDataSetChanged();
            showTab(position);
        } else if (adapter instanceof RecommendMusicAdapter) {
            // A click on the appreciate icon opens the song in APPRECIATE mode; a click anywhere
            // else opens it in PRACTICE mode, starting from the tapped position in the full list.
            if (view.getId() != R.id.ivMusicListAppreciate) {
                PianoTrainActivity.start(mContext, mRecommendMusicAdapter.getData(), position, PianoSongPlayer.PlayMode.PRACTICE);
            } else {
                PianoTrainActivity.start(mContext, mRecommendMusicAdapter.getData(), position, PianoSongPlayer.PlayMode.APPRECIATE);
            }
        } else if (adapter instanceof RecommendAllAdapter) {
            // The like text is read from the tapped row's own view and handed to the detail screen
            // as a string.
            TextView tvLike = view.findViewById(R.id.tvLike);
            NoteDetailActivity.start(mContext, mRecommendAllAdapter.getItem(position), tvLike.getText().toString());
        } else if (adapter instanceof PianoTeachAdapter) {
            EssayDetailActivity.start(mContext, mPianoTeachAdapter.getItem(position));
        }
    }

    /**
     * Index 0 shows essays in a two-column grid, 1 shows music in a two-column grid, and 2 shows
     * notes in a single column. For example, tapping the second tab gives index 1 and loads
     * MusicCollectManager. An empty or null result hides the list and shows noData. Any other
     * index changes nothing.
     */
    private void showTab(int index) {
        switch (index) {
            case 0:
                mTeachList = new EssayCollectManager().getCollectList();
                if (!CollectionUtils.isEmpty(mTeachList)) {
                    mDataBinding.rvCollectList.setVisibility(View.VISIBLE);
                    mDataBinding.noData.setVisibility(View.GONE);
                    // Padding is 16dp on the left and 6dp on the right, converted to pixels.
                    mDataBinding.rvCollectList.setPadding(SizeUtils.dp2px(16.0f), 0, SizeUtils.dp2px(6.0f), 0);
                    mDataBinding.rvCollectList.setLayoutManager(new GridLayoutManager(mContext, 2));
                    if (mPianoTeachAdapter == null) {
                        mPianoTeachAdapter = new PianoTeachAdapter();
                    }
                    mPianoTeachAdapter.setList(mTeachList);
                    mDataBinding.rvCollectList.setAdapter(mPianoTeachAdapter);
                } else {
                    mDataBinding.rvCollectList.setVisibility(View.GONE);
                    mDataBinding.noData.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                mPlayList = new MusicCollectManager().getCollectList();
                if (!CollectionUtils.isEmpty(mPlayList)) {
                    mDataBinding.rvCollectList.setVisibility(View.VISIBLE);
                    mDataBinding.rvCollectList.setPadding(SizeUtils.dp2px(16.0f), 0, SizeUtils.dp2px(8.0f), 0);
                    mDataBinding.rvCollectList.setLayoutManager(new GridLayoutManager(mContext, 2));
                    mDataBinding.noData.setVisibility(View.GONE);
                    if (mRecommendMusicAdapter == null) {
                        mRecommendMusicAdapter = new RecommendMusicAdapter();
                    }
                    // The adapter gets its icon ids from IconCollectManager on every load, so the
                    // icons match what is saved now.
                    mRecommendMusicAdapter.iconIds = new IconCollectManager().getCollectList();
                    mRecommendMusicAdapter.setList(mPlayList);
                    mDataBinding.rvCollectList.setAdapter(mRecommendMusicAdapter);
                } else {
                    mDataBinding.rvCollectList.setVisibility(View.GONE);
                    mDataBinding.noData.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mNoteList = new NoteCollectManager().getCollectList();
                if (!CollectionUtils.isEmpty(mNoteList)) {
                    // Padding is reset to zero because the list keeps the padding set by whichever
                    // tab was shown before.
                    mDataBinding.rvCollectList.setPadding(0, 0, 0, 0);
                    mDataBinding.rvCollectList.setVisibility(View.VISIBLE);
                    mDataBinding.rvCollectList.setLayoutManager(new LinearLayoutManager(mContext));
                    mDataBinding.noData.setVisibility(View.GONE);
                    if (mRecommendMusicAdapter == null) {
                        mRecommendMusicAdapter = new RecommendMusicAdapter();
                    }
                    mRecommendAllAdapter.setList(mNoteList);
                    mDataBinding.rvCollectList.setAdapter(mRecommendAllAdapter);
                } else {
                    mDataBinding.rvCollectList.setVisibility(View.GONE);
                    mDataBinding.noData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the current tab from the managers, so items added or removed on a detail screen
        // show up on return.
        showTab(mTabAdapter.selectedIndex);
    }
}

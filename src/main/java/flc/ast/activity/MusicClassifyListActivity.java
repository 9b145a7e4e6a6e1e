/*
 * Shows a list of MIDI songs from one of four categories, chosen by the "pos" extra that start
 * puts into the intent. initView reads that index, sets the title from note_classify_title and
 * prepares the list adapter. initData builds four icon lists and gives the adapter the songs and
 * icons for the chosen category. Tapping an item's appreciate or practice button opens
 * PianoTrainActivity with the whole song list, the tapped position and the matching play mode.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.midi.lib.model.MidFileProvider;
import com.stark.piano.lib.widget.PianoSongPlayer;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.adapter.ClassifyMusicAdapter;
import flc.ast.databinding.ActivityMusicClassifyListBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;

public class MusicClassifyListActivity extends BaseAc<ActivityMusicClassifyListBinding> {

    private List<Integer> mChildrenSongIconList;
    private List<Integer> mMoreIconList;
    private List<Integer> mDanceIconList;
    private List<Integer> mClassicIconList;
    private int mCurrentIndex;
    private ClassifyMusicAdapter mClassifyMusicAdapter;

    /**
     * type must be a valid index into note_classify_title, and only 0 to 3 fill the list in
     * initData.
     */
    public static void start(Context context, int type) {
        Intent intent = IntentUtil.getIntent(context, MusicClassifyListActivity.class);
        intent.putExtra("pos", type);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_music_classify_list;
    }

    @Override
    public void initView() {

        getStartEvent5(mDataBinding.rlContainer);
        mDataBinding.tvTitle.setSelected(true);

        mChildrenSongIconList = new ArrayList<>();
        mMoreIconList = new ArrayList<>();
        mDanceIconList = new ArrayList<>();
        mClassicIconList = new ArrayList<>();

        // The value defaults to -1 when the extra is missing. It is used directly as an array
        // index on the next lines, so callers must pass a valid position.
        mCurrentIndex = getIntent().getIntExtra("pos", -1);
        String[] indexTitles = getResources().getStringArray(R.array.note_classify_title);
        mDataBinding.tvTitle.setText(indexTitles[mCurrentIndex]);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(mContext));
        mClassifyMusicAdapter = new ClassifyMusicAdapter();
        mDataBinding.rvMusicList.setAdapter(mClassifyMusicAdapter);
        // Registering these two ids lets taps on the appreciate and practice buttons reach the
        // activity. The activity also acts as the listener for whole-item taps.
        mClassifyMusicAdapter.addChildClickViewIds(R.id.ivAppreciate, R.id.ivPractice);
        mClassifyMusicAdapter.setOnItemChildClickListener(this);
        mClassifyMusicAdapter.setOnItemClickListener(this);
    }

    /**
     * Each of the four icon builders adds 16 drawable ids in display order. The chosen list is
     * handed to the adapter through iconIds.
     */
    private void getChildrenSongIconData() {
        mChildrenSongIconList.add(R.drawable.aa0111_9);
        mChildrenSongIconList.add(R.drawable.aa0111_10);
        mChildrenSongIconList.add(R.drawable.aa0111_11);
        mChildrenSongIconList.add(R.drawable.aa0111_12);
        mChildrenSongIconList.add(R.drawable.aa0111_29);
        mChildrenSongIconList.add(R.drawable.aa0111_30);
        mChildrenSongIconList.add(R.drawable.aa0111_15);
        mChildrenSongIconList.add(R.drawable.aa0111_8);
        mChildrenSongIconList.add(R.drawable.aa0111_14);
        mChildrenSongIconList.add(R.drawable.aa0111_23);
        mChildrenSongIconList.add(R.drawable.aa0111_24);
        mChildrenSongIconList.add(R.drawable.aa0111_29);
        mChildrenSongIconList.add(R.drawable.aa0111_25);
        mChildrenSongIconList.add(R.drawable.aa0111_13);
        mChildrenSongIconList.add(R.drawable.aa0111_32);
        mChildrenSongIconList.add(R.drawable.aa0111_33);
    }

    private void getMoreData() {
        mMoreIconList.add(R.drawable.aa0111_38);
        mMoreIconList.add(R.drawable.aa0111_37);
        mMoreIconList.add(R.drawable.aa0111_20);
        mMoreIconList.add(R.drawable.aa0111_4);
        mMoreIconList.add(R.drawable.aa0111_5);
        mMoreIconList.add(R.drawable.aa0111_6);
        mMoreIconList.add(R.drawable.aa0111_7);
        mMoreIconList.add(R.drawable.aa0111_8);
        mMoreIconList.add(R.drawable.aa0111_26);
        mMoreIconList.add(R.drawable.aa0111_27);
        mMoreIconList.add(R.drawable.aa0111_28);
        mMoreIconList.add(R.drawable.aa0111_29);
        mMoreIconList.add(R.drawable.aa0111_30);
        mMoreIconList.add(R.drawable.aa0111_31);
        mMoreIconList.add(R.drawable.aa0111_32);
        mMoreIconList.add(R.drawable.aa0111_33);
    }

    private void getDanceData() {
        mDanceIconList.add(R.drawable.aa0111_26);
        mDanceIconList.add(R.drawable.aa0111_27);
        mDanceIconList.add(R.drawable.aa0111_3);
        mDanceIconList.add(R.drawable.aa0111_4);
        mDanceIconList.add(R.drawable.aa0111_5);
        mDanceIconList.add(R.drawable.aa0111_6);
        mDanceIconList.add(R.drawable.aa0111_7);
        mDanceIconList.add(R.drawable.aa0111_8);
        mDanceIconList.add(R.drawable.aa0111_26);
        mDanceIconList.add(R.drawable.aa0111_27);
        mDanceIconList.add(R.drawable.aa0111_28);
        mDanceIconList.add(R.drawable.aa0111_29);
        mDanceIconList.add(R.drawable.aa0111_30);
        mDanceIconList.add(R.drawable.aa0111_31);
        mDanceIconList.add(R.drawable.aa0111_32);
        mDanceIconList.add(R.drawable.aa0111_33);
    }

    private void getClassicIconData() {
        mClassicIconList.add(R.drawable.aa0111_36);
        mClassicIconList.add(R.drawable.aa0111_37);
        mClassicIconList.add(R.drawable.aa0111_38);
        mClassicIconList.add(R.drawable.aa0111_34);
        mClassicIconList.add(R.drawable.aa0111_5);
        mClassicIconList.add(R.drawable.aa0111_6);
        mClassicIconList.add(R.drawable.aa0111_7);
        mClassicIconList.add(R.drawable.aa0111_8);
        mClassicIconList.add(R.drawable.aa0111_26);
        mClassicIconList.add(R.drawable.aa0111_27);
        mClassicIconList.add(R.drawable.aa0111_28);
        mClassicIconList.add(R.drawable.aa0111_29);
        mClassicIconList.add(R.drawable.aa0111_30);
        mClassicIconList.add(R.drawable.aa0111_31);
        mClassicIconList.add(R.drawable.aa0111_32);
        mClassicIconList.add(R.drawable.aa0111_33);
    }

    @Override
    public void initData() {
        // All four lists are filled even though the switch below uses only one of them.
        getChildrenSongIconData();
        getClassicIconData();
        getDanceData();
        getMoreData();

        // The mapping is 0 for children's songs, 1 for classic, 2 for dance and 3 for more. Any
        // other index leaves the adapter without data.
        switch (mCurrentIndex) {
            case 0:
                mClassifyMusicAdapter.iconIds = mChildrenSongIconList;
                mClassifyMusicAdapter.setNewInstance(MidFileProvider.getChildrenSong());
                break;
            case 1:
                mClassifyMusicAdapter.iconIds = mClassicIconList;
                mClassifyMusicAdapter.setNewInstance(MidFileProvider.getClassic());
                break;
            case 2:
                mClassifyMusicAdapter.iconIds = mDanceIconList;
                mClassifyMusicAdapter.setNewInstance(MidFileProvider.getDance());
                break;
            case 3:
                mClassifyMusicAdapter.iconIds = mMoreIconList;
                mClassifyMusicAdapter.setNewInstance(MidFileProvider.getMore());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // FastClickUtil drops taps that come too soon after the previous one.
        if (FastClickUtil.isFastClick())
            return;
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            // Any id other than back is handed to the base class's click handling.
            super.onClick(v);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The same repeat-tap filter applies to list taps.
        if (FastClickUtil.isFastClick())
            return;
        int viewId = view.getId();
        // Only the two registered child buttons start training; other views do nothing here. The
        // full list and position are passed so the training screen can find the tapped song.
        if (viewId == R.id.ivAppreciate) {
            PianoTrainActivity.start(mContext, mClassifyMusicAdapter.getData(), position,
                    PianoSongPlayer.PlayMode.APPRECIATE);
        } else if (viewId == R.id.ivPractice) {
            PianoTrainActivity.start(mContext, mClassifyMusicAdapter.getData(), position,
                    PianoSongPlayer.PlayMode.PRACTICE);
        }
    }
}

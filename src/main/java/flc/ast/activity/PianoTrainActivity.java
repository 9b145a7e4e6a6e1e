/*
 * Plays or practises a song on an on-screen piano, with the song list below it. start() packs the
 * list, the starting position and the play mode into the intent. initView reads the mode and wires
 * key presses into the PianoSongPlayer, and initData loads the list and starts the chosen song.
 * The player reports back through onProgress and onEnd, which update the state line. A tap on a
 * row either switches songs or toggles that song's place in the collected list.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.midi.lib.model.MidFileBean;
import com.stark.piano.lib.widget.PianoSongPlayer;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.adapter.MusicListAdapter;
import flc.ast.databinding.ActivityPianoTrainBinding;
import flc.ast.manager.IconCollectManager;
import flc.ast.manager.MusicCollectManager;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.IntentUtil;

public class PianoTrainActivity extends BaseAc<ActivityPianoTrainBinding> implements PianoSongPlayer.Listener {

    private PianoSongPlayer.PlayMode mMode;
    private PianoSongPlayer mPlayer;
    private MusicListAdapter mAdapter;

    public static void start(Context context, List<MidFileBean> list, int position, PianoSongPlayer.PlayMode mode) {
        Intent intent = IntentUtil.getIntent(context, PianoTrainActivity.class);
        // Copying into an ArrayList lets putExtra take the list as Serializable, whatever List
        // type the caller passed.
        intent.putExtra("list", new ArrayList<>(list));
        intent.putExtra("pos", position);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_piano_train;
    }

    @Override
    public void initView() {
        // This is read in initView so that mMode is set before initData calls play().
        mMode = (PianoSongPlayer.PlayMode) getIntent().getSerializableExtra("mode");
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mPlayer = new PianoSongPlayer(mDataBinding.pianoKeyBoard, this);
        mDataBinding.pianoKeyBoard.setKeyListener(key -> mPlayer.onKeyDown(key));
        mDataBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MusicListAdapter();
        mDataBinding.rvMusicList.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.ivCollect);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        mAdapter.setList((List<MidFileBean>) getIntent().getSerializableExtra("list"));
        // The position must lie inside the list; with no pos extra, the first song plays.
        play(getIntent().getIntExtra("pos", 0));
    }

    private void play(int position) {
        mDataBinding.tvName.setText(mAdapter.getItem(position).getFileName());
        mPlayer.play(mAdapter.getItem(position), mMode);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A tap anywhere on a row except its collect icon plays that row's song.
        if (view.getId() != R.id.ivCollect) {
            play(position);
            return;
        }
        MidFileBean bean = mAdapter.getItem(position);
        MusicCollectManager manager = new MusicCollectManager();
        if (manager.isCollect(bean)) {
            manager.del(bean);
        } else {
            // The song is added before its icon. IconCollectManager only stores an icon while it
            // holds fewer icons than there are collected songs, so this order is what lets the
            // icon in.
            manager.add(bean);
            new IconCollectManager().add(R.drawable.icon_yy2);
        }
        // Redraws only the tapped row, so it matches the new collected state.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onProgress(int index, int total) {
        int state = mMode == PianoSongPlayer.PlayMode.PRACTICE ? R.string.piano_practice : R.string.piano_playing;
        // For example, index 5 of total 40 in practice mode shows the practice label followed by
        // 5/40.
        mDataBinding.tvState.setText(getString(state) + " " + index + "/" + total);
    }

    @Override
    public void onEnd() {
        mDataBinding.tvState.setText(R.string.piano_end);
    }

    @Override
    protected void onDestroy() {
        // The base class first closes the progress dialog, and then playback is stopped.
        super.onDestroy();
        mPlayer.stop();
    }
}

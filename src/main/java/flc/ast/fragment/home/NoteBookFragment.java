/*
 * Shows four category tabs and a two-column grid of recommended songs. Tab titles come from a
 * string array, and tapping a tab opens MusicClassifyListActivity with that tab's position.
 * initData starts two loaders: one gathers 36 drawable ids and the other joins five
 * MidFileProvider categories. Each appends to its own list and calls getHotData only if the other
 * list already has data, so whichever finishes second fills the grid. Tapping a song opens
 * PianoTrainActivity in practice mode, or in appreciate mode when the tap lands on
 * ivMusicListAppreciate.
 */
package flc.ast.fragment.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.midi.lib.model.MidFileBean;
import com.stark.midi.lib.model.MidFileProvider;
import com.stark.piano.lib.widget.PianoSongPlayer;

import cszy.gqzzq.solajf.R;

import flc.ast.activity.MusicClassifyListActivity;
import flc.ast.activity.PianoTrainActivity;
import flc.ast.adapter.BookTabAdapter;
import flc.ast.adapter.RecommendMusicAdapter;
import flc.ast.bean.TabBean;
import flc.ast.databinding.FragmentNoteBookBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.MathUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.basic.utils.RxUtil;

public class NoteBookFragment extends BaseNoModelFragment<FragmentNoteBookBinding> {

    private BookTabAdapter mBookTabAdapter;
    private RecommendMusicAdapter mRecommendMusicAdapter;
    /**
     * All songs from every category; it starts empty and getMusicData appends to it.
     */
    private List<MidFileBean> mAllMusicList;
    /**
     * Drawable ids for the recommended tiles; it starts empty and getIconData appends to it.
     */
    private List<Integer> mImageIconList;

    /**
     * Both lists must be non-empty here, since size() - 1 is -1 on an empty list. The loaders run
     * at once, so whichever result comes second calls this method.
     */
    private void getHotData() {
        int index1 = MathUtil.randomInt(0, mAllMusicList.size() - 1);
        MidFileBean defaultMidFile1 = mAllMusicList.get(index1);
        // Asks RandomUtil for 20 songs from the full list, passing a randomly picked song as the
        // default argument; the icon list is sampled the same way just below.
        List<MidFileBean> result1 = RandomUtil.randomGetItems(mAllMusicList, defaultMidFile1, 20);

        int index2 = MathUtil.randomInt(0, mImageIconList.size() - 1);
        Integer defaultIcon = mImageIconList.get(index2);
        List<Integer> result2 = RandomUtil.randomGetItems(mImageIconList, defaultIcon, 20);

        // The icon ids are assigned before setNewInstance so the matching icon list is already in
        // place when the rows are rebound with the new songs.
        mRecommendMusicAdapter.iconIds = result2;
        mRecommendMusicAdapter.setNewInstance(result1);
    }

    private void getIconData() {
        // Emits one list holding 36 drawable ids in the order written.
        RxUtil.create(new RxUtil.Callback<List<Integer>>() {
            @Override
            public void doBackground(ObservableEmitter<List<Integer>> emitter) throws Exception {
                List<Integer> iconIds = new ArrayList<>();
                iconIds.add(R.drawable.aa0111_1);
                iconIds.add(R.drawable.aa0111_2);
                iconIds.add(R.drawable.aa0111_3);
                iconIds.add(R.drawable.aa0111_4);
                iconIds.add(R.drawable.aa0111_5);
                iconIds.add(R.drawable.aa0111_6);
                iconIds.add(R.drawable.aa0111_7);
                iconIds.add(R.drawable.aa0111_8);
                iconIds.add(R.drawable.aa0111_9);
                iconIds.add(R.drawable.aa0111_10);
                iconIds.add(R.drawable.aa0111_11);
                iconIds.add(R.drawable.aa0111_12);
                iconIds.add(R.drawable.aa0111_13);
                iconIds.add(R.drawable.aa0111_14);
                iconIds.add(R.drawable.aa0111_15);
                iconIds.add(R.drawable.aa0111_16);
                iconIds.add(R.drawable.aa0111_17);
                iconIds.add(R.drawable.aa0111_18);
                iconIds.add(R.drawable.aa0111_19);
                iconIds.add(R.drawable.aa0111_20);
                iconIds.add(R.drawable.aa0111_23);
                iconIds.add(R.drawable.aa0111_24);
                iconIds.add(R.drawable.aa0111_25);
                iconIds.add(R.drawable.aa0111_26);
                iconIds.add(R.drawable.aa0111_27);
                iconIds.add(R.drawable.aa0111_28);
                iconIds.add(R.drawable.aa0111_29);
                iconIds.add(R.drawable.aa0111_30);
                iconIds.add(R.drawable.aa0111_31);
                iconIds.add(R.drawable.aa0111_32);
                iconIds.add(R.drawable.aa0111_33);
                iconIds.add(R.drawable.aa0111_34);
                iconIds.add(R.drawable.aa0111_35);
                iconIds.add(R.drawable.aa0111_36);
                iconIds.add(R.drawable.aa0111_37);
                iconIds.add(R.drawable.aa0111_38);
                emitter.onNext(iconIds);
            }

            @Override
            public void accept(List<Integer> iconIds) throws Exception {
                // Appends rather than replaces, then calls getHotData only when the songs are
                // already loaded; otherwise getMusicData makes that call.
                mImageIconList.addAll(iconIds);
                if (!mAllMusicList.isEmpty()) getHotData();
            }
        });
    }

    private void getMusicData() {
        RxUtil.create(new RxUtil.Callback<List<MidFileBean>>() {
            @Override
            public void doBackground(ObservableEmitter<List<MidFileBean>> emitter) throws Exception {
                // Categories are joined in the order hot, classic, children's songs, dance and
                // more, and addAll keeps any song that appears in more than one category.
                List<MidFileBean> musicList = new ArrayList<>();

                //热门
                musicList.addAll(MidFileProvider.getHot());
                //经典
                musicList.addAll(MidFileProvider.getClassic());
                //儿歌
                musicList.addAll(MidFileProvider.getChildrenSong());
                //舞曲
                musicList.addAll(MidFileProvider.getDance());
                //更多
                musicList.addAll(MidFileProvider.getMore());

                emitter.onNext(musicList);
            }

            @Override
            public void accept(List<MidFileBean> midFileBeans) throws Exception {
                mAllMusicList.addAll(midFileBeans);
                // Mirrors the icon loader, so the second list to arrive triggers getHotData.
                if (!mImageIconList.isEmpty()) getHotData();
            }
        });
    }

    private void getTabData() {
        List<TabBean> list = new ArrayList<>();
        // The string array needs at least four entries, and tab position i is later passed to
        // MusicClassifyListActivity.start.
        String[] stringArray = getResources().getStringArray(R.array.note_classify_title);
        list.add(new TabBean(stringArray[0], R.drawable.aerge2));
        list.add(new TabBean(stringArray[1], R.drawable.ajindian2));
        list.add(new TabBean(stringArray[2], R.drawable.awuqu2));
        list.add(new TabBean(stringArray[3], R.drawable.agenduo2));
        mBookTabAdapter.setList(list);
    }

    @Override
    public void initData() {
        // Tabs are filled synchronously here; the two loaders are only started and may finish in
        // either order.
        getTabData();
        getIconData();
        getMusicData();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.eventContainer);

        // Both lists must exist before either loader delivers, because each result handler appends
        // to its own list and reads the other's size.
        mAllMusicList = new ArrayList<>();
        mImageIconList = new ArrayList<>();
        //tab
        mDataBinding.rvTab.setLayoutManager(new GridLayoutManager(mContext, 4));
        mBookTabAdapter = new BookTabAdapter();
        mDataBinding.rvTab.setAdapter(mBookTabAdapter);
        mBookTabAdapter.setOnItemClickListener(this);

        //for you
        mDataBinding.rvRecommendMusic.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecommendMusicAdapter = new RecommendMusicAdapter();
        mDataBinding.rvRecommendMusic.setAdapter(mRecommendMusicAdapter);
        // Child clicks on ivMusicListAppreciate reach onItemClickCallback too, which opens appreciate mode.
        mRecommendMusicAdapter.addChildClickViewIds(R.id.ivMusicListAppreciate);
        mRecommendMusicAdapter.setOnItemChildClickListener(this);
        // The fragment handles both whole-row clicks and the child clicks registered above.
        mRecommendMusicAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Taps that come too quickly are dropped before either adapter is checked.
        if (FastClickUtil.isFastClick()) return;
        if (adapter instanceof BookTabAdapter) {
            MusicClassifyListActivity.start(mContext, position);
        } else if (adapter instanceof RecommendMusicAdapter) {
            if (view.getId() == R.id.ivMusicListAppreciate) {
                // The whole recommended list and the tapped position are passed, so
                // PianoTrainActivity receives the same songs shown in the grid.
                PianoTrainActivity.start(mContext, mRecommendMusicAdapter.getData(), position, PianoSongPlayer.PlayMode.APPRECIATE);
            } else {
                // Any tap on the row outside ivMusicListAppreciate opens practice mode.
                PianoTrainActivity.start(mContext, mRecommendMusicAdapter.getData(), position, PianoSongPlayer.PlayMode.PRACTICE);
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_note_book;
    }
}

/*
 * Shows a detail screen for one resource bean passed through Intent extras. The screen shows the
 * bean's name, a description string, a Glide-loaded thumbnail and a collect toggle. start() stores
 * the bean under "data" and the text under "content", and initView reads the same two keys back.
 * The collect state is read from and written to a new NoteCollectManager on each call, and the
 * selected state of ivCollect mirrors it. The view button opens ImageViewerActivity after filling
 * the shared ImageViewerSpec.INSTANCE with a one-image list.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.king.image.imageviewer.ImageViewerActivity;
import com.king.image.imageviewer.ImageViewerSpec;
import com.king.image.imageviewer.loader.GlideImageLoader;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityNoteDetailBinding;
import flc.ast.manager.NoteCollectManager;

import java.util.ArrayList;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.bean.StkResBean;

public class NoteDetailActivity extends BaseAc<ActivityNoteDetailBinding> {

    private StkResBean mResBean;
    private String mLikeDesc;

    /**
     * The extra keys written here must match the ones initView reads, or the screen closes at once
     * because the bean arrives as null.
     */
    public static void start(Context context, StkResBean data, String likeDesc) {
        Intent starter = IntentUtil.getIntent(context, NoteDetailActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("content", likeDesc);
        context.startActivity(starter);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_note_detail;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.eventContainer1);
        getStartEvent5(mDataBinding.eventContainer5);
        mResBean = (StkResBean) getIntent().getSerializableExtra("data");
        mLikeDesc = getIntent().getStringExtra("content");
        // With no bean, the screen goes back and returns before any view is filled or listener
        // set, so the buttons never reach onClick with a null mResBean.
        if (mResBean == null) {
            onBackPressed();
            return;
        }

        // The icon starts in the state the manager reports for this bean, so it is right before
        // any tap.
        mDataBinding.ivCollect.setSelected(new NoteCollectManager().isCollect(mResBean));
        mDataBinding.tvName.setText(mResBean.getName());
        mDataBinding.tvName.setSelected(true);
        mDataBinding.tvLikeDesc.setText(mLikeDesc);
        Glide.with(this).load(mResBean.getThumbUrl())
            .into(mDataBinding.ivImage);
        // All three buttons share this activity as listener and are told apart by view id in
        // onClick.
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivSee.setOnClickListener(this);
        mDataBinding.ivCollect.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        ImageViewerSpec imageViewer = ImageViewerSpec.INSTANCE;
        // Taps that come too soon after the previous one are dropped before any branch runs, so a
        // double tap cannot toggle collect twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivCollect) {
            // The stored state is read fresh on each tap and then flipped, and the icon is set to
            // match: delete and unselect, or add and select.
            if (new NoteCollectManager().isCollect(mResBean)) {
                new NoteCollectManager().del(mResBean);
                mDataBinding.ivCollect.setSelected(false);
            } else {
                new NoteCollectManager().add(mResBean);
                mDataBinding.ivCollect.setSelected(true);
            }
        } else if (id == R.id.ivSee) {
            // The viewer gets a list of exactly one URL, the same thumbnail shown in ivImage.
            String url = mResBean.getThumbUrl();
            // These settings go on the shared INSTANCE, not the Intent, so they must be set before
            // startActivity and they replace whatever an earlier launch left there.
            imageViewer.theme = R.style.ImageViewerTheme;
            imageViewer.orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            ArrayList<String> list = new ArrayList<>();
            list.add(url);
            imageViewer.images = list;
            imageViewer.imageLoader = new GlideImageLoader();
            // The custom enter and exit animations travel in the options bundle, not in the
            // Intent.
            startActivity(new Intent(this, ImageViewerActivity.class),
                    ActivityOptionsCompat.makeCustomAnimation(this, R.anim.image_viewer_anim_in,
                    R.anim.image_viewer_anim_out).toBundle());
        } else {
            // Ids not handled above fall through to the base class handler.
            super.onClick(v);
        }
    }
}

/*
 * Offers two entries, a stave practice screen and a metronome, each opened by tapping its text
 * view; initData does nothing.
 */
package flc.ast.fragment;

import android.view.View;

import cszy.gqzzq.solajf.R;

import flc.ast.activity.MetronomeActivity;
import flc.ast.activity.StaveActivity;
import flc.ast.databinding.FragmentHelperBinding;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.FastClickUtil;

public class HelperFragment extends BaseNoModelFragment<FragmentHelperBinding> {
    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mDataBinding.tvMetronome.setOnClickListener(this);
        mDataBinding.tvStave.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        // Taps that come too quickly after the previous one are ignored, and any other id falls
        // through with no action.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tvStave) {
            startActivity(StaveActivity.class);
        } else if (id == R.id.tvMetronome) {
            startActivity(MetronomeActivity.class);
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_helper;
    }
}

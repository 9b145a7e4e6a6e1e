/*
 * Hosts three pages behind three tab views, and keeps each page alive once it has been shown. A
 * tap finds the tab's index, and selectTab marks that tab selected and shows only the matching
 * fragment, adding it on first use. The first tab is selected when data loads.
 */
package flc.ast;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.BookFragment;
import flc.ast.fragment.HelperFragment;
import flc.ast.fragment.home.NoteBookFragment;

/**
 * The launcher: the music, notes and tools pages under three tabs.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    /**
     * The order must match mTabs in initView, since selectTab uses one index for both arrays.
     */
    private final Fragment[] mFragments = {new NoteBookFragment(), new BookFragment(), new HelperFragment()};
    private TextView[] mTabs;

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        mTabs = new TextView[]{mDataBinding.tvNoteBook, mDataBinding.tvBook, mDataBinding.tvHelper};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) selectTab(i);
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            mTabs[i].setSelected(i == index);
            Fragment fragment = mFragments[i];
            if (i == index) {
                // Fragments are added once and afterwards only shown or hidden, so each keeps its
                // views and state across tab switches.
                if (!fragment.isAdded()) transaction.add(R.id.flContainer, fragment);
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change before returning, so isAdded() is already true on the next
        // switch.
        transaction.commitNow();
    }
}

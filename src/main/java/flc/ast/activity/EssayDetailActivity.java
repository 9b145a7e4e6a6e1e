/*
 * Shows one saved essay by loading its URL in an embedded browser, and lets the user save or
 * unsave it or share its link. start puts the item under the "data" key, and initView reads it
 * back. initData needs that item, so it must run after initView. The page client shows a loading
 * dialog while a page loads and reloads once after an error. The chrome client copies the page
 * title into the activity title. onDestroy stops the browser and then releases it.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityEssayDetailBinding;
import flc.ast.manager.EssayCollectManager;
import flc.ast.view.BrowserView;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.bean.StkResBean;

public class EssayDetailActivity extends BaseAc<ActivityEssayDetailBinding> {


    /**
     * The essay passed in through the intent. Every later step, from loading the page to toggling
     * the save state and sharing, reads it.
     */
    private StkResBean mResBean;
    /**
     * Becomes true after the first error-triggered reload and stays true for the life of this
     * screen.
     */
    private boolean mReloaded;

    @Override
    public int onCreate() {
        return R.layout.activity_essay_detail;
    }


    /**
     * The "data" key has to match the one initView reads.
     */
    public static void start(Context context, StkResBean bean) {
        Intent intent = IntentUtil.getIntent(context, EssayDetailActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mResBean = (StkResBean) getIntent().getSerializableExtra("data");
        mDataBinding.browserView.setLifecycleOwner(this);
        mDataBinding.ivCollect.setOnClickListener(this);
        // The save icon starts selected only if EssayCollectManager already holds this item.
        mDataBinding.ivCollect.setSelected(new EssayCollectManager().isCollect(mResBean));
        mDataBinding.ivLink.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.browserView.setBrowserViewClient(new ViewClient());
        mDataBinding.browserView.setBrowserChromeClient(new ChromeClient(mDataBinding.browserView));
        mDataBinding.browserView.loadUrl(mResBean.getUrl());
    }

    public class ViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Closes the loading dialog opened in onPageStarted.
            dismissDialog(1000L);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showDialog(getString(R.string.loading_text));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // One reload per screen: a page that fails again stays as it is, not reloaded forever.
            if (!mReloaded) {
                mReloaded = true;
                mDataBinding.browserView.reload();
            }
            // The dialog is closed whether or not a reload was started.
            dismissDialog(1000L);
        }
    }

    public class ChromeClient extends BrowserView.BrowserChromeClient {

        public ChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the current activity title as it is.
            if (title == null) return;
            setTitle(title);
        }


    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            if (v.getId() == R.id.ivBack) {
                onBackPressed();
            } else if (v.getId() == R.id.ivCollect) {
                // Saved state is checked again on every tap, so the icon follows the manager even
                // if the item was changed elsewhere.
                if (new EssayCollectManager().isCollect(mResBean)) {
                    new EssayCollectManager().del(mResBean);
                    mDataBinding.ivCollect.setSelected(false);
                } else {
                    new EssayCollectManager().add(mResBean);
                    mDataBinding.ivCollect.setSelected(true);
                }
            } else if (v.getId() == R.id.ivLink) {
                // Shares only the URL as plain text, not the page content.
                IntentUtil.shareText(mContext, mResBean.getUrl());
            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserView browserView = mDataBinding.browserView;
        browserView.stopLoading();
        browserView.clearHistory();
        // The clients are cleared before destroy, so the page callbacks no longer reach this
        // activity's dialog code.
        browserView.setBrowserChromeClient(null);
        browserView.setBrowserViewClient(null);
        browserView.removeAllViews();
        browserView.destroy();
    }
}

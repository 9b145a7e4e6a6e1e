/*
 * Gives each screen a set start-up order and one shared progress dialog. mContext is set to the
 * activity before the layout is bound, and the binding is stored before initView() runs, so
 * subclasses can use both there. Clicks on views and on adapter rows arrive here with empty
 * defaults that subclasses override.
 */
package flc.ast;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import stark.common.basic.event.EventStatProxy;

/**
 * Base of every activity: binds the layout that onCreate() names, then calls initView() and initData().
 * Item clicks and item-child clicks of the adapters both reach onItemClickCallback.
 */
public abstract class BaseAc<DB extends ViewDataBinding> extends FragmentActivity implements View.OnClickListener,
        OnItemClickListener, OnItemChildClickListener {

    public DB mDataBinding;
    protected Context mContext;
    private ProgressDialog mLoadingDialog;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissTask = () -> {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mDataBinding = DataBindingUtil.setContentView(this, onCreate());
        initView();
        initData();
    }

    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    protected void getStartEvent1(ViewGroup container) {
        EventStatProxy.getInstance().statEvent1(this, container);
    }

    protected void getStartEvent5(ViewGroup container) {
        EventStatProxy.getInstance().statEvent5(this, container);
    }

    public void showDialog(String text) {
        // Cancels a dismissal still pending from dismissDialog(), so a close scheduled for an
        // earlier message cannot hide this one. One ProgressDialog is created on first use and
        // then reused.
        mHandler.removeCallbacks(mDismissTask);
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(text);
        mLoadingDialog.show();
    }

    public void dismissDialog(long delayMs) {
        // The dismissal runs on the main looper after delayMs; a delay of 0 closes the dialog on
        // the looper's next pass.
        mHandler.postDelayed(mDismissTask, delayMs);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mDismissTask);
        // Pending dismissals are dropped and the dialog is closed at once, so it is not left open
        // while the activity goes away.
        mDismissTask.run();
        super.onDestroy();
    }
}

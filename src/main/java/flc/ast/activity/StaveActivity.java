/*
 * Runs a staff-reading drill. The StaffManager singleton supplies note lists, staffView shows
 * them, and each piano key press is passed to staffView.pressKey, which reports back through the
 * press-key listener into handleAnswer. Right and wrong totals live in fields and are saved with
 * SPUtil under "right" and "err", so they carry over between visits. When a list is completed, the
 * manager records the exercise and the next list loads one second later. Prompts set showPrompt on
 * a keyboard key and redraw it, and taskPrompt is posted on a main-looper Handler that is cleared
 * before each repost and on destroy.
 */
package flc.ast.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.stark.piano.lib.model.StaffManager;
import com.stark.piano.lib.widget.PianoKey;
import com.stark.piano.lib.widget.PianoKeyBoard;
import com.stark.piano.lib.widget.StaffNote;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityStaveBinding;
import flc.ast.dialog.StaffSettingDialog;

import java.util.List;

import stark.common.basic.utils.SPUtil;

public class StaveActivity extends BaseAc<ActivityStaveBinding> {

    /**
     * The note the user should play next. It is set from the first note of each list and moved
     * forward after each right answer, and the prompt button highlights its key.
     */
    public StaffNote mCurStaffNote;
    /**
     * Both totals are loaded from preferences in initView, and each answer increments one of them
     * and writes it back at once.
     */
    private int mCurRightCount;
    private int mCurErrCount;
    private String mRightKey = "right";
    private String mErrKey = "err";
    /**
     * Tied to the main looper, so taskPrompt always runs on the UI thread where the keyboard can
     * be redrawn.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onCreate() {
        return R.layout.activity_stave;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(view -> onBackClick(this, view));
        mDataBinding.ivSetting.setOnClickListener(view -> onSettingClick(this, view));

        //总的答对题数
        mCurRightCount = SPUtil.getInt(mContext, mRightKey, 0);
        //总的答错题数
        mCurErrCount = SPUtil.getInt(mContext, mErrKey, 0);
        // The pass shown is the completed exercise count plus one, so with 4 completed it reads 5.
        mDataBinding.tvPassIndex.setText(getString(R.string.index_pass_text, StaffManager.getInstance().getExerciseCount() + 1));
        mDataBinding.tvRightCount.setText(getString(R.string.right_text) + mCurRightCount);
        mDataBinding.tvErrorCount.setText(getString(R.string.error_text) + mCurErrCount);
        // staffView reports each press with whether it matched and whether the whole list is now
        // done.
        mDataBinding.staffView.setPressKeyListener((keycode, isRight, isCompleted) -> onAnswerResult(this, keycode, isRight, isCompleted));
        mDataBinding.ivPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights only the current note's key, and does nothing if the keyboard has no
                // key for that code. The flag stays set on the key, and invalidate makes the
                // keyboard draw it.
                PianoKey key = mDataBinding.pianoKeyBoard.getKeyByKeycode(mCurStaffNote.code);
                if (null == key) {
                    return;
                }
                key.showPrompt = true;
                mDataBinding.pianoKeyBoard.invalidate();
            }
        });
        mDataBinding.staffView.setShowPrompt(StaffManager.getInstance().isShowPrompt());
        // Only the first list is fetched here; later lists come through loadNextNotes.
        List<StaffNote> staffNotes = StaffManager.getInstance().next();
        mDataBinding.staffView.setNoteList(staffNotes);
        // Posting queues the first-note setup to run after initView returns instead of during it.
        mDataBinding.pianoKeyBoard.post(() -> onNotesLoaded(this, staffNotes));
        //配置琴键按键监听
        mDataBinding.pianoKeyBoard.setKeyListener(new PianoKeyBoard.OnKeyListener() {
            @Override
            public void onKeyUp(PianoKey key) {
            }

            @Override
            public void onKeyDown(PianoKey key) {
                //按下琴键时将键码传给五线谱
                mDataBinding.staffView.pressKey(key.keycode);
            }

            @Override
            public void onKeyChanged(int code) {
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Reads staffView's next note when it runs, not when it is posted. A missing note or a code
     * with no key ends it without a redraw.
     */
    private Runnable taskPrompt = new Runnable() {
        @Override
        public void run() {
            StaffNote staffNote = mDataBinding.staffView.getNextStaffNote();
            if (null == staffNote) {
                return;
            }
            PianoKey key = mDataBinding.pianoKeyBoard.getKeyByKeycode(staffNote.code);
            if (null == key) {
                return;
            }
            key.showPrompt = true;
            mDataBinding.pianoKeyBoard.invalidate();
        }
    };

    /**
     * Removing first keeps at most one prompt pending. A delay of 0 still defers it to a later
     * pass of the looper, and with prompts off any pending prompt is simply cancelled.
     */
    public final void checkToShowPrompt() {
        mHandler.removeCallbacks(taskPrompt);
        if (StaffManager.getInstance().isShowPrompt()) {
            //如果开启提示则显示下一个琴键提示
            mHandler.postDelayed(taskPrompt, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending prompt so it cannot run against views that are being torn down.
        mHandler.removeCallbacks(taskPrompt);
    }

    /**
     * These static bridges only forward to the private handlers; the lambdas in initView and
     * elsewhere call them.
     */
    public static void onBackClick(StaveActivity staveActivity, View view) {
        staveActivity.handleBackClick(view);
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    public static void onSettingClick(StaveActivity staveActivity, View view) {
        staveActivity.handleSettingClick(view);
    }

    private void handleSettingClick(View view) {
        showSettingDialog();
    }

    // 加载下一题的音符并更新UI
    public static void refreshNotes(StaveActivity staveActivity) {
        staveActivity.loadNextNotes();
    }

    /**
     * Same steps as handleNotesLoaded, but it first fetches a new list from the manager. Both call
     * get(0), so a list must hold at least one note.
     */
    private void loadNextNotes() {
        List<StaffNote> staffNotes = StaffManager.getInstance().next();
        mDataBinding.staffView.setNoteList(staffNotes);
        mCurStaffNote = staffNotes.get(0);
        mDataBinding.pianoKeyBoard.checkMoveTo(staffNotes.get(0).code);
        mDataBinding.pianoKeyBoard.invalidate();
        checkToShowPrompt();
    }

    // 当前音符加载完成
    public static void onNotesLoaded(StaveActivity staveActivity, List<StaffNote> staffNotes) {
        staveActivity.handleNotesLoaded(staffNotes);
    }

    private void handleNotesLoaded(List<StaffNote> staffNotes) {
        mCurStaffNote = staffNotes.get(0);
        mDataBinding.pianoKeyBoard.checkMoveTo(staffNotes.get(0).code);
        mDataBinding.pianoKeyBoard.invalidate();
        checkToShowPrompt();
    }

    public static void onAnswerResult(StaveActivity staveActivity, int keycode, boolean isRight, boolean isCompleted) {
        staveActivity.handleAnswer(keycode, isRight, isCompleted);
    }

    // 答题回调 是否正确 是否完成
    private void handleAnswer(int keycode, boolean isRight, boolean isCompleted) {
        // A right answer counts, saves and shows the new total, then cancels any pending prompt.
        // If notes remain, mCurStaffNote moves to staffView's next note and the prompt is set up
        // again.
        if (isRight) {
            ToastUtils.showShort(R.string.right_hint);
            mCurRightCount++;
            SPUtil.putInt(mContext, mRightKey, mCurRightCount);
            mDataBinding.tvRightCount.setText(getString(R.string.right_text) + mCurRightCount);
            //答对后重置提示
            mHandler.removeCallbacks(taskPrompt);
            if (!isCompleted) {
                mCurStaffNote = mDataBinding.staffView.getNextStaffNote();
                //当前音符判断完成，更新提示显示
                checkToShowPrompt();
            }
        } else {
            // A wrong answer only updates the error total; mCurStaffNote and any pending prompt
            // are left unchanged.
            ToastUtils.showShort(R.string.err_tips);
            mCurErrCount++;
            SPUtil.putInt(mContext, mErrKey, mCurErrCount);
            mDataBinding.tvErrorCount.setText(getString(R.string.error_text) + mCurErrCount);
        }
        // Completion is handled whether the last press was right or wrong. The pass label is
        // updated at once, and the next list loads 1000 ms later.
        if (isCompleted) {
            //当前题全部完成
            StaffManager.getInstance().completeOneExercise();
            mDataBinding.tvPassIndex.setText(getString(R.string.index_pass_text, StaffManager.getInstance().getExerciseCount() + 1));
            mDataBinding.staffView.postDelayed(() -> refreshNotes(this), 1000);
        }
    }

    private void showSettingDialog() {
        StaffSettingDialog staffSettingDialog = new StaffSettingDialog(this);
        // The listener carries a back reference to this activity, set before the dialog is shown.
        StaveRefreshListener listener = new StaveRefreshListener();
        listener.activity = this;
        staffSettingDialog.setListener(listener);
        staffSettingDialog.show();
    }

    public static class StaveRefreshListener implements StaffSettingDialog.StaffSettingListener {
        public StaveActivity activity;
    }
}

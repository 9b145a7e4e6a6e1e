/*
 * Shows every staff clef type in a three-column grid next to a prompt toggle, and both write
 * straight into the shared StaffManager singleton. Tapping a clef or the prompt icon changes that
 * singleton at once. The confirm icon dismisses the dialog and, when a listener was set, casts it
 * to StaveRefreshListener and redraws that listener's activity: the prompt flag, a fresh note list
 * from StaffManager, the current note and the keyboard position. Any listener passed to
 * setListener must therefore be a StaveRefreshListener.
 */
package flc.ast.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.stark.piano.lib.model.StaffClefType;
import com.stark.piano.lib.model.StaffManager;
import com.stark.piano.lib.widget.StaffNote;

import cszy.gqzzq.solajf.R;

import flc.ast.activity.StaveActivity.StaveRefreshListener;
import flc.ast.adapter.SettingClassifyAdapter;
import flc.ast.databinding.DialogStaffSettingStyleBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseEventDialog;

public class StaffSettingDialog extends BaseEventDialog<DialogStaffSettingStyleBinding> {

    private SettingClassifyAdapter mClassifyAdapter;

    /**
     * Null until setListener is called; while it is null, confirming only dismisses the dialog.
     */
    private StaffSettingListener mListener;

    /**
     * Copies the enum constants in declaration order, so adapter position n is the n-th constant.
     */
    private List<StaffClefType> getData() {
        List<StaffClefType> data = new ArrayList<>();
        for (StaffClefType type : StaffClefType.values()) {
            data.add(type);
        }
        return data;
    }

    public StaffSettingDialog(@NonNull Activity context) {
        super(context);
    }

    // Implemented by the stave screen, which is refreshed when the dialog is confirmed
    public interface StaffSettingListener {
    }

    @Override
    public void initContentView(View contentView) {
        mContentDataBinding.rvClassify.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mClassifyAdapter = new SettingClassifyAdapter();
        mContentDataBinding.rvClassify.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setList(getData());
        mClassifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StaffClefType item = mClassifyAdapter.getItem(position);
                // Tapping the clef already in use does nothing; otherwise the new type is stored
                // and every row is rebound so the highlight can move.
                if (StaffManager.getInstance().getStaffClefType() != item) {
                    StaffManager.getInstance().setStaffClefType(item);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mContentDataBinding.ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    // Redraw the stave screen with the new settings and a fresh set of notes
                    StaveRefreshListener refreshListener = (StaveRefreshListener) mListener;
                    refreshListener.activity.mDataBinding.staffView.setShowPrompt(StaffManager.getInstance().isShowPrompt());
                    // notes.get(0) requires next() to return at least one note. That first note
                    // becomes the current note, the keyboard moves to its code, and the prompt
                    // check runs only after it is set.
                    List<StaffNote> notes = StaffManager.getInstance().next();
                    refreshListener.activity.mDataBinding.staffView.setNoteList(notes);
                    refreshListener.activity.mCurStaffNote = notes.get(0);
                    refreshListener.activity.mDataBinding.pianoKeyBoard.checkMoveTo(refreshListener.activity.mCurStaffNote.code);
                    refreshListener.activity.mDataBinding.pianoKeyBoard.invalidate();
                    refreshListener.activity.checkToShowPrompt();
                }
            }
        });
        mContentDataBinding.ivPrompt.setSelected(StaffManager.getInstance().isShowPrompt());
        mContentDataBinding.ivPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and the icon's selected state together; the stave view
                // reads the flag again only on confirm.
                if (StaffManager.getInstance().isShowPrompt()) {
                    StaffManager.getInstance().setShowPrompt(false);
                    mContentDataBinding.ivPrompt.setSelected(false);
                } else {
                    StaffManager.getInstance().setShowPrompt(true);
                    mContentDataBinding.ivPrompt.setSelected(true);
                }
            }
        });
    }

    public void setListener(StaffSettingListener listener) {
        mListener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_staff_setting_style;
    }
}

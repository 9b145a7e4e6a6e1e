/*
 * Runs a metronome screen that can also record audio. A shared BeatSettingManager holds the beat
 * settings and passes each change to the Beater, the BeatSounder and the beat view. On each Beater
 * tick the screen highlights a beat and plays a sound, and the play button starts or stops the
 * Beater together with a spinning disc. One Handler runnable ticks once per second: while
 * recording it shows the elapsed recording time, and otherwise it counts down the optional timer
 * in currentDuration. Stopping a recording opens a dialog that moves the file into appHistory, and
 * the settings dialogs write back through the inner listener classes.
 */
package flc.ast.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.stark.beat.lib.core.BeatSettingManager;
import com.stark.beat.lib.core.BeatSoundType;
import com.stark.beat.lib.core.BeatSounder;
import com.stark.beat.lib.core.Beater;
import com.stark.media.recorder.AudioRecorder;
import com.stark.media.recorder.RecordState;
import com.stark.media.recorder.RecorderListener;

import cszy.gqzzq.solajf.R;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityMetronomeBinding;
import flc.ast.dialog.NoteDialog;
import flc.ast.dialog.RecordDialog;
import flc.ast.dialog.SetDialog;
import flc.ast.dialog.TimbreDialog;
import flc.ast.dialog.TimerDialog;

import java.io.File;
import java.util.List;

import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.TimeUtil;

/**
 * Implements RecorderListener so the recorder reports its state changes to onStateChanged, which
 * switches the recording UI.
 */
public class MetronomeActivity extends BaseAc<ActivityMetronomeBinding> implements RecorderListener {

    public BeatSettingManager mBeatSettingManager;
    private BeatSounder mBeatSounder;
    private Beater mBeater;
    private ObjectAnimator mRotaAnimator;
    private AudioRecorder mRecorder;
    /**
     * True only while the recorder reports RECORDING. It decides what the shared runnable does on
     * each tick, and whether cancelling the timer may remove that runnable.
     */
    public boolean hasRecord;
    private boolean hasPlay;
    /**
     * Remaining timer time in seconds, where 0 means no timer is set. It is multiplied by 1000
     * before formatting, so 90 is shown as getHHmmss(90000).
     */
    public long currentDuration;
    private Handler mHandler;
    /**
     * The listener is kept so onDestroy can remove this exact instance from the Beater.
     */
    private Beater.BeatListener mBeatListener;

    @Override
    public int onCreate() {
        return R.layout.activity_metronome;
    }

    @Override
    public void initView() {
        mHandler = new Handler();
        currentDuration = 0;

        mBeatSettingManager = BeatSettingManager.getInstance();
        mBeater = Beater.getInstance();
        mBeatSounder = BeatSounder.getInstance();

        hasPlay = false;

        mRecorder = AudioRecorder.getInstance();
        mRecorder.setSaveDir("/pianoRec");
        // The value is in milliseconds, so recordings shorter than 3 seconds are refused when the
        // user taps the record time to stop.
        mRecorder.minDuration = 3000;
        // Registering this activity routes the recorder's state changes to onStateChanged.
        mRecorder.addListener(this);

        mDataBinding.beatView.setBeats(mBeatSettingManager.getBeats());
        // The label shows beats over notes; for example, 4 beats and 4 notes give "4/4".
        mDataBinding.ivMetronomeNote.setText(mBeatSettingManager.getBeats() + "/" + mBeatSettingManager.getNotes());
        mDataBinding.ivMetronomeTimbre.setText(mBeatSettingManager.getBeatSoundType().getName());

        mDataBinding.ivMetronomeNote.setOnClickListener(this);
        mDataBinding.ivMetronomeTimbre.setOnClickListener(this);
        mDataBinding.ivMetronomeSet.setOnClickListener(this);
        mDataBinding.ivMetronomeReduce.setOnClickListener(this);
        mDataBinding.ivMetronomePlay.setOnClickListener(this);
        mDataBinding.ivMetronomeAdd.setOnClickListener(this);
        mDataBinding.ivMetronomeTimer.setOnClickListener(this);
        mDataBinding.ivMetronomeStartRecord.setOnClickListener(this);
        mDataBinding.tvMetronomeRecordTime.setOnClickListener(this);
        mDataBinding.tvMetronomeTime.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
    }

    private void setBpmControl() {
        mDataBinding.tvMetronomeBpm.setText("" + mBeatSettingManager.getBpm());
    }

    @Override
    public void initData() {
        initAnimator();
        setBpmControl();
        // After these registrations, any setter call on the manager reaches the Beater, the
        // sounder and the beat view.
        mBeatSettingManager.addListener(mBeater);
        mBeatSettingManager.addListener(mBeatSounder);
        mBeatSettingManager.addListener(mDataBinding.beatView.getBeatSetListener());

        // The listener is assigned to mBeatListener in the same expression so that it can be
        // unregistered later.
        mBeater.addListener(mBeatListener = new Beater.BeatListener() {
            @Override
            public void onBeat(int index) {
                mDataBinding.beatView.setSelBeatIdx(index);
                // In human-voice mode the sound follows the beat index. Otherwise it follows the
                // height index selected in the beat view, which setSelBeatIdx has just updated.
                if (mBeatSettingManager.isSoundByHuman()) {
                    mBeatSounder.playSound(index);
                } else {
                    mBeatSounder.playSound(mDataBinding.beatView.getSelBeatHeightIdx());
                }
            }
        });
    }

    /**
     * Builds the disc rotation once here. The play button only starts or cancels it, and each turn
     * takes 3000 ms at constant speed.
     */
    private void initAnimator() {
        //属性动画实现（从0到360度旋转，无限循环）
        mRotaAnimator = ObjectAnimator.ofFloat(mDataBinding.ivMetronomeDisc, "rotation", 0f, 360.0f);
        mRotaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotaAnimator.setInterpolator(new LinearInterpolator());
        mRotaAnimator.setDuration(3000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivMetronomeAdd) {
            mBeatSettingManager.setBpm(mBeatSettingManager.getBpm() + 1);
            setBpmControl();
        } else if (id == R.id.ivMetronomeNote) {
            showNoteDialog();
        } else if (id == R.id.ivMetronomeTimbre) {
            showTimbreDialog();
        } else if (id == R.id.ivMetronomeSet) {
            showSetDialog();
        } else if (id == R.id.ivMetronomePlay) {
            // The play icon, the Beater and the disc animation are switched together so they
            // always agree with hasPlay.
            if (hasPlay) {
                hasPlay = false;
                mDataBinding.ivMetronomePlay.setImageResource(R.drawable.abofang2);
                mBeater.stop();
                mRotaAnimator.cancel();
            } else {
                hasPlay = true;
                mDataBinding.ivMetronomePlay.setImageResource(R.drawable.abofangzhong2);
                mBeater.start();
                mRotaAnimator.start();
            }
        } else if (id == R.id.ivMetronomeTimer || id == R.id.tvMetronomeTime) {
            // When no countdown is set, a tap opens the timer dialog. When one is running, the
            // same tap cancels it and resets the timer views.
            if (currentDuration == 0) {
                showTimerDialog();
            } else {
                currentDuration = 0;
                ToastUtils.showShort(R.string.close_timer_tips);
                mDataBinding.ivMetronomeTimer.setVisibility(View.VISIBLE);
                mDataBinding.tvMetronomeTime.setVisibility(View.GONE);
                mDataBinding.tvMetronomeTime.setText("");
                // While recording, the runnable also updates the record time, so it is removed
                // only when no recording is active.
                if (!hasRecord) stopTime();
            }
        } else if (id == R.id.ivMetronomeReduce) {
            mBeatSettingManager.setBpm(mBeatSettingManager.getBpm() - 1);
            setBpmControl();
        } else if (id == R.id.ivMetronomeStartRecord) {
            // Recording starts only after RECORD_AUDIO is granted. The UI changes later, when the
            // recorder reports RECORDING to onStateChanged.
            StkPermissionHelper.permission(Manifest.permission.RECORD_AUDIO).reqPermissionDesc(getString(R.string.audio_permission_tips)).callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onGranted() {
                    mRecorder.start();
                }
            }).request();
        } else if (id == R.id.tvMetronomeRecordTime) {
            // Tapping the record time stops the recording. If it is under minDuration, the toast
            // shows 3000 / 1000 = 3 seconds and recording continues.
            if (!mRecorder.isOverMinDuration()) {
                ToastUtils.showShort(getString(R.string.piano_rec_time_too_short_tip_fmt, mRecorder.minDuration / 1_000));
                return;
            }
            // Beat playback is stopped first, using the same steps as the play button.
            if (hasPlay) {
                hasPlay = false;
                mDataBinding.ivMetronomePlay.setImageResource(R.drawable.abofang2);
                mBeater.stop();
                mRotaAnimator.cancel();
            }
            mRecorder.stop();
            // The base name and extension of the recorded file are captured before the dialog,
            // because the dialog only edits the base name.
            String curName = FileUtils.getFileNameNoExtension(mRecorder.recordFile);
            String suffix = "." + FileUtils.getFileExtension(mRecorder.recordFile);
            RecordDialog dialog = new RecordDialog(this);
            dialog.setListener(new RecordDialog.Listener() {
                @Override
                public void onConfirm(String name) {
                    // If the name is unchanged, the file is moved straight into appHistory. This
                    // path skips the duplicate scan and the success toast.
                    if (curName.equals(name)) {
                        name = FileUtil.generateFilePathByName("/appHistory", name + suffix);
                        FileUtils.move(mRecorder.recordFile, name);
                        dialog.dismiss();
                        return;
                    }
                    // For a new name, the app's internal appHistory folder is scanned for name
                    // plus suffix. A match shows a toast and returns without dismissing, so the
                    // user can pick another name.
                    List<File> listFiles = FileUtils.listFilesInDir(PathUtils.getInternalAppFilesPath() + "/appHistory");
                    for (File file : listFiles) {
                        if ((name + suffix).equals(file.getName())) {
                            ToastUtils.showShort(R.string.piano_file_name_exist_tip);
                            return;
                        }
                    }
                    name = FileUtil.generateFilePathByName("/appHistory", name + suffix);
                    FileUtils.move(mRecorder.recordFile, name);
                    dialog.dismiss();
                    ToastUtils.showShort(R.string.record_success);
                }
            });
            dialog.setCurrentFileName(curName);
            dialog.setType(3);
            dialog.show();
        }
    }

    // 每秒刷新录音时长，或在未录音时进行定时器倒计时
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While recording, each tick only refreshes the elapsed time, so the countdown does
            // not advance during a recording.
            if (hasRecord) {
                mDataBinding.tvMetronomeRecordTime.setText(TimeUtil.getHHmmss(mRecorder.getRecordDuration()));
            } else {
                // When the countdown reaches 0, the runnable is removed, the timer views are
                // reset, and it returns without reposting.
                if (currentDuration == 0) {
                    stopTime();
                    ToastUtils.showShort(R.string.timer_stop_name);
                    mDataBinding.tvMetronomeTime.setText("");
                    mDataBinding.ivMetronomeTimer.setVisibility(View.VISIBLE);
                    mDataBinding.tvMetronomeTime.setVisibility(View.GONE);
                    return;
                } else {
                    // The value is decremented before it is shown. With dt = 2, the first tick
                    // shows 1, the next shows 0, and the third ends the timer.
                    currentDuration--;
                    mDataBinding.tvMetronomeTime.setText(TimeUtil.getHHmmss(currentDuration * 1000));
                }
            }
            // Both live branches reschedule the same runnable one second later; only the finished
            // countdown does not.
            mHandler.postDelayed(runnable, 1000);
        }
    };

    private void showNoteDialog() {
        NoteDialog dialog = new NoteDialog(mContext);
        dialog.setListener(new ClicksNote());
        dialog.setNote(mBeatSettingManager.getNotes());
        dialog.setBeat(mBeatSettingManager.getBeats());
        dialog.show();
    }

    private void showSetDialog() {
        SetDialog dialog = new SetDialog(mContext);
        dialog.setListener(new ClicksSet());
        dialog.setFlashLamp(mBeatSettingManager.isOpenFlash());
        dialog.setVibration(mBeatSettingManager.isOpenVibrate());
        dialog.setHumanSound(mBeatSettingManager.isSoundByHuman());
        dialog.show();
    }

    private void showTimbreDialog() {
        TimbreDialog dialog = new TimbreDialog(mContext);
        dialog.setListener(new ClicksTimbre());
        dialog.setTimbre(mBeatSettingManager.getBeatSoundType());
        dialog.show();
    }

    private void showTimerDialog() {
        TimerDialog dialog = new TimerDialog(mContext);
        dialog.setListener(new ClicksTimer());
        dialog.show();
    }

    /**
     * Removing any queued copy first keeps a single runnable in flight, even when both the
     * recorder and the timer call this. post then runs the first tick right away.
     */
    public final void startTime() {
        stopTime();
        mHandler.post(runnable);
    }

    private void stopTime() {
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        // The beat objects come from getInstance and are shared, so every listener added in
        // initView and initData is removed here. The beater is also stopped and the sounder and
        // recorder are released.
        super.onDestroy();
        stopTime();
        mBeater.stop();
        mBeater.delListener(mBeatListener);
        mBeatSettingManager.delListener(mBeater);
        mBeatSettingManager.delListener(mBeatSounder);
        mBeatSettingManager.delListener(mDataBinding.beatView.getBeatSetListener());
        mBeatSounder.release();

        mRotaAnimator.cancel();

        mRecorder.delListener(this);
        mRecorder.release();
    }

    @Override
    public void onStateChanged(RecordState state) {
        // Entering RECORDING starts the one-second tick and swaps the record button for the
        // elapsed-time label.
        if (state == RecordState.RECORDING) {
            hasRecord = true;
            startTime();
            mDataBinding.ivMetronomeStartRecord.setVisibility(View.GONE);
            mDataBinding.tvMetronomeRecordTime.setVisibility(View.VISIBLE);
        } else {
            // Any other state ends the recording UI. The runnable keeps running only if a
            // countdown is still set, meaning currentDuration is greater than 0.
            hasRecord = false;
            if (currentDuration == 0) stopTime();
            mDataBinding.ivMetronomeStartRecord.setVisibility(View.VISIBLE);
            mDataBinding.tvMetronomeRecordTime.setVisibility(View.GONE);
            mDataBinding.tvMetronomeRecordTime.setText("");
        }
    }

    /**
     * Beat changes update both the manager and the beat view. The label is refreshed only in
     * setNote, which reads both values back from the manager.
     */
    private class ClicksNote implements NoteDialog.Listener {
        @Override
        public void setBeats(int beat) {
            mBeatSettingManager.setBeats(beat);
            mDataBinding.beatView.setBeats(beat);
        }

        @Override
        public void setNote(int note) {
            mBeatSettingManager.setNotes(note);
            mDataBinding.ivMetronomeNote.setText(mBeatSettingManager.getBeats() + "/" + mBeatSettingManager.getNotes());
        }
    }

    /**
     * Writes each toggle to the manager only; no views on this screen depend on these values.
     */
    private class ClicksSet implements SetDialog.Listener {
        @Override
        public void setHumanSound(boolean b) {
            mBeatSettingManager.setSoundByHuman(b);
        }

        @Override
        public void setFlashLamp(boolean b) {
            mBeatSettingManager.setOpenFlash(b);
        }

        @Override
        public void setVibration(boolean b) {
            mBeatSettingManager.setOpenVibrate(b);
        }
    }

    private class ClicksTimbre implements TimbreDialog.Listener {
        @Override
        public void setTimbre(int timbre) {
            // The dialog's integer is turned into a BeatSoundType, and the label is then read back
            // from the manager.
            mBeatSettingManager.setBeatSoundType(BeatSoundType.getBeatSound(timbre));
            mDataBinding.ivMetronomeTimbre.setText(mBeatSettingManager.getBeatSoundType().getName());
        }
    }

    private class ClicksTimer implements TimerDialog.Listener {
        @Override
        public void setDurationTime(long dt) {
            // dt is stored as seconds and shown after multiplying by 1000. startTime then begins
            // the countdown immediately.
            currentDuration = dt;
            mDataBinding.ivMetronomeTimer.setVisibility(View.GONE);
            mDataBinding.tvMetronomeTime.setText(TimeUtil.getHHmmss(currentDuration * 1000));
            mDataBinding.tvMetronomeTime.setVisibility(View.VISIBLE);
            startTime();
        }
    }
}

// Stand-in for com.stark.beat.lib (not served anywhere): a bar per beat, selected one lit.
package com.stark.beat.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.stark.beat.lib.core.BeatSettingManager;

public class BeatView extends View {
    private final Paint mPaint = new Paint();
    private final BeatSettingManager.Listener mSetListener =
            () -> setBeats(BeatSettingManager.getInstance().getBeats());
    private int mBeats = 4;
    private int mSelBeatIdx = -1;

    public BeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeats(int beats) {
        mBeats = beats;
        invalidate();
    }

    public void setSelBeatIdx(int idx) {
        mSelBeatIdx = idx;
        invalidate();
    }

    // Bar height level: 1 for the accented first beat
    public int getSelBeatHeightIdx() {
        return mSelBeatIdx == 0 ? 1 : 0;
    }

    public BeatSettingManager.Listener getBeatSetListener() {
        return mSetListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) mBeats, h = getHeight();
        for (int i = 0; i < mBeats; i++) {
            mPaint.setColor(i == mSelBeatIdx ? Color.RED : Color.GRAY);
            canvas.drawRect(i * w + w / 8, i == 0 ? 0 : h / 2, (i + 1) * w - w / 8, h, mPaint);
        }
    }
}

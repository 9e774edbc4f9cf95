package com.belmevex.mould.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义跑马灯 TextView, 每跑完一遍回调一次
 * <p>
 * With setMarquee(true) the single line of text enters from the right edge and scrolls left until
 * it has fully left the view; that is one pass. After each pass the listener gets the number of
 * passes so far and the text starts again from the right. setText restarts the pass.
 */
public class MyMarqueeTextView extends AppCompatTextView {
    private static final long FRAME_MS = 16;

    private boolean marquee = false;
    // px per frame
    private float speed = 3f;
    private int repeatCount = 0;
    private float offset = 0f;
    private boolean passStarted = false;
    private OnMarqueeListener marqueeListener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!marquee) {
                return;
            }
            step();
            postDelayed(this, FRAME_MS);
        }
    };

    public MyMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MyMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(null);
        setHorizontallyScrolling(true);
        speed = Math.max(1f, getResources().getDisplayMetrics().density);
    }

    /**
     * 开启/关闭跑马灯
     */
    public void setMarquee(boolean marquee) {
        if (this.marquee == marquee) {
            return;
        }
        this.marquee = marquee;
        removeCallbacks(frame);
        if (marquee) {
            passStarted = false;
            post(frame);
        } else {
            scrollTo(0, 0);
        }
    }

    public boolean isMarquee() {
        return marquee;
    }

    public void setMarqueeListener(OnMarqueeListener marqueeListener) {
        this.marqueeListener = marqueeListener;
    }

    /**
     * 已跑完的遍数
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // A new text begins a new pass from the right edge.
        passStarted = false;
    }

    private void step() {
        int width = getWidth();
        if (width <= 0 || TextUtils.isEmpty(getText())) {
            return;
        }
        float textWidth = getPaint().measureText(getText().toString());
        if (!passStarted) {
            passStarted = true;
            offset = -width;
        } else {
            offset += speed;
        }
        if (offset > textWidth) {
            repeatCount++;
            passStarted = false;
            scrollTo(-width, 0);
            if (marqueeListener != null) {
                marqueeListener.onMarqueeRepeateChanged(repeatCount);
            }
            return;
        }
        scrollTo((int) offset, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (marquee) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    /**
     * 跑马灯每跑完一遍回调
     */
    public interface OnMarqueeListener {
        void onMarqueeRepeateChanged(int repeatCount);
    }
}

/*
 * Draws a fixed number of square boxes in place of the EditText's own text, and keeps input
 * digit-only, length-limited and always added at the end. init sets up the input rules and a
 * TextWatcher. Each text change is reported to the listener and triggers a redraw. onDraw then
 * reads the current text to decide which boxes hold a dot or a character and which box gets the
 * focus colour. The box count is shared by the length filter, the watcher's completion test and
 * the drawing loop, so setContentNumber updates the field and the filter together.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belmevex.mould.live.interfaceCallback.OnInputListener;

/**
 * 分格密码输入框 (青少年模式密码, 房间密码)
 * <p>
 * A digits-only EditText of contentNumber (4) characters drawn as separate boxes, each typed
 * character shown as a dot (or as itself when setPassword(false)). Every change goes to
 * OnInputListener.onInputChanged; once all boxes are filled onInputFinished gets the text.
 */
public class SplitEditTextView extends AppCompatEditText {
    /**
     * Number of boxes. It is also the input length limit and the length at which onInputFinished
     * fires, and setContentNumber keeps it at least 1.
     */
    private int contentNumber = 4;
    private boolean password = true;
    private int borderColor = Color.parseColor("#DDDDDD");
    /**
     * Used only for the box at index text.length(), the next one to fill, and only while the view
     * has focus; once every box is full, no box gets this colour.
     */
    private int focusBorderColor = Color.parseColor("#9551FF");
    /**
     * Colour for the dots and characters inside the boxes, kept here because setTextColor makes
     * the real text transparent.
     */
    private int textColor = Color.parseColor("#333333");

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every box on every onDraw, so drawing allocates no rectangles.
     */
    private final RectF box = new RectF();
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        super(context);
        init();
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter drops typed characters beyond the box count, so input never has more
        // characters than there are boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentNumber)});
        setSingleLine(true);
        // No cursor, long-press or selection, since the text itself is not drawn and the caret is
        // pinned to the end.
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1));
        contentPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (onInputListener != null) {
                    onInputListener.onInputChanged(text);
                    // Fires on every change that leaves the text exactly full, including a setText
                    // with a full value. With no listener, only the redraw below happens.
                    if (text.length() == contentNumber) {
                        onInputListener.onInputFinished(text);
                    }
                }
                // Redraws on each change so the dots and the focus box follow the text.
                invalidate();
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * 格子数 (默认4)
     */
    public void setContentNumber(int contentNumber) {
        this.contentNumber = Math.max(1, contentNumber);
        // The filter is rebuilt with the new limit so that input, the finished check and drawing
        // all use the same count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.contentNumber)});
        invalidate();
    }

    public int getContentNumber() {
        return contentNumber;
    }

    /**
     * true 显示圆点, false 显示明文
     */
    public void setPassword(boolean password) {
        this.password = password;
        invalidate();
    }

    public void setBorderColor(int borderColor, int focusBorderColor) {
        this.borderColor = borderColor;
        this.focusBorderColor = focusBorderColor;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        // The real text is never drawn by TextView; the colour is kept for the boxes' content.
        this.textColor = color;
        super.setTextColor(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minHeight = dp(44);
        // Raises the height to 44 dp when it came out shorter, unless the parent fixed an exact
        // height.
        if (getMeasuredHeight() < minHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The EditText itself is not drawn (its text would show through); only the boxes are.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float gap = dp(8);
        // Boxes are square and sized to fit both the height and the width minus the gaps. Example:
        // 300 px wide, 88 px high, 4 boxes, density 2 (gap 16 px): (300 - 48) / 4 = 63, so the
        // boxes are 63 px, the row is 300 px wide and the top inset is (88 - 63) / 2 = 12.5.
        float boxSize = Math.min(height, (width - gap * (contentNumber - 1)) / contentNumber);
        float totalWidth = boxSize * contentNumber + gap * (contentNumber - 1);
        float left = getPaddingLeft() + (width - totalWidth) / 2f;
        float top = getPaddingTop() + (height - boxSize) / 2f;
        String text = getText() == null ? "" : getText().toString();
        // Insetting by half the stroke keeps the 1 dp border inside the box instead of half
        // outside it.
        float half = borderPaint.getStrokeWidth() / 2f;
        contentPaint.setColor(textColor);
        // Content scales with the box: the text is half its size and the dot radius a tenth, e.g.
        // 31.5 px and 6.3 px for a 63 px box.
        contentPaint.setTextSize(boxSize * 0.5f);
        for (int i = 0; i < contentNumber; i++) {
            float boxLeft = left + i * (boxSize + gap);
            box.set(boxLeft + half, top + half, boxLeft + boxSize - half, top + boxSize - half);
            borderPaint.setColor(i == text.length() && isFocused() ? focusBorderColor : borderColor);
            canvas.drawRoundRect(box, dp(4), dp(4), borderPaint);
            if (i < text.length()) {
                float cx = box.centerX();
                float cy = box.centerY();
                if (password) {
                    canvas.drawCircle(cx, cy, boxSize * 0.1f, contentPaint);
                } else {
                    // Moves the baseline down by a third of the text size so the character sits
                    // roughly at the box centre.
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, cy + contentPaint.getTextSize() / 3f, contentPaint);
                }
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Keep the caret at the end, so typing always fills the next box.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // Any caret move or selection away from the end is reset to the end. setSelection
            // calls back here with end positions, and those then reach super.
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25,
        // truncated to 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

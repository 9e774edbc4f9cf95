// Stand-in for VerificationCodeEditText (not served): an EditText limited to a number of figures
// (4 unless set) that reports each change, and the whole code once every figure is filled, to its
// OnVerificationCodeChangedListener. The cells are not drawn: it shows as a plain EditText.
package com.jkb.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {

    private static final int DEFAULT_FIGURES = 4;

    private int figures = DEFAULT_FIGURES;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        super(context);
        init();
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLongClickable(false);
        applyFigures();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onVerCodeChanged(s, start, before, count);
                    if (s.length() == figures) {
                        listener.onInputCompleted(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void applyFigures() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        Editable text = getText();
        if (text != null && text.length() > figures) {
            text.delete(figures, text.length());
        }
    }

    @Override
    public void setFigures(int figures) {
        this.figures = Math.max(1, figures);
        applyFigures();
    }

    public int getFigures() {
        return figures;
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}

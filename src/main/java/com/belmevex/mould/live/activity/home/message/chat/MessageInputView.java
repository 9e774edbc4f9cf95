/*
 * Compound view that inflates message_input_layout into itself. The one- and two-argument
 * constructors chain to the three-argument one, so inflation happens exactly once however the view
 * is created, from code or from XML.
 */
package com.belmevex.mould.live.activity.home.message.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;

public class MessageInputView extends ConstraintLayout {
    public MessageInputView(Context context) {
        this(context, null);
    }

    public MessageInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.message_input_layout, this, true);
    }

}

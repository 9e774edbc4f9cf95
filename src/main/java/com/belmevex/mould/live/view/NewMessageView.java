/*
 * A badge that shows an unread-message count from its own inflated layout; setMessageCount hides
 * the count at zero and caps the text at "99+".
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;

public class NewMessageView extends ConstraintLayout {
    private TextView newMessageCount;

    public NewMessageView(Context context) {
        // Both shorter constructors chain to the three-argument one with null attrs and a
        // defStyleAttr of 0, so init runs exactly once.
        this(context,null);
    }

    public NewMessageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_message_layout,this,true);
        newMessageCount = findViewById(R.id.newMessageCount);

    }

    public void setMessageCount(int count){
        // Only zero hides the badge, so a negative count such as -1 is shown as "-1".
        if(count==0){
            newMessageCount.setVisibility(INVISIBLE);
        }else {
            newMessageCount.setVisibility(VISIBLE);
            // 99 is shown as "99", while 100 or more is shown as "99+".
            if (count > 99) {
                newMessageCount.setText("99+");
            } else
                newMessageCount.setText(String.valueOf(count));
        }
    }

}

/*
 * Shows a gift counter: it inflates gift_count_item, applies the application's gift typeface to
 * the count text and sizes itself to wrap its content. setGiftCount updates the shown text and
 * keeps the number for getGiftCount.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;

public class GiftCountView extends ConstraintLayout {
    private Context context;
    private TextView giftCountTv;
    private ImageView giftCountImg;
    private int giftCount;

    public GiftCountView(Context context) {
        super(context);
        init(context);
    }

    public GiftCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gift_count_item, this, true);
        giftCountTv = findViewById(R.id.giftCountTv);
        giftCountImg = findViewById(R.id.giftCountImg);
        giftCountTv.setTypeface(MyApplication.getInstance().getGiftTypeFace());
        this.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));

    }

    public int getGiftCount() {
        return giftCount;
    }

    /**
     * Stores the value and shows it after a multiplication sign, for example 5 shows as ×5;
     * getGiftCount returns 0 until this is called.
     */
    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        giftCountTv.setText("×"+giftCount);
    }
}

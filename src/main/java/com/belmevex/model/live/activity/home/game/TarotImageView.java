/*
 * Draws one tarot card as a stack of a front frame, a back picture, a selection ring and a number
 * label, and flips between front and back with a Y-axis rotation. showCardFrontImage prepares a
 * card: it sets the frame for the card type, preloads the picture into the hidden back image, and
 * records the position in both the label and the bean. The card's place is kept twice, as label
 * text for getPosition and as a view tag for getAnimPosition.
 */
package com.belmevex.model.live.activity.home.game;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.TarotCartBean;
import com.belmevex.mould.live.utils.GlideUtils;

public class TarotImageView extends ConstraintLayout {

    private Context context;
    private ImageView cardFrontIv; //正面
    private ImageView cardBackIv; //背面
    private ImageView cardSelBgIv; //选中时出现的外圈
    private TextView cardPositionTv;
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;

    public TarotImageView(Context context) {
        super(context);
        init(context);
    }

    public TarotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TarotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the parent adds the layout's children directly to this view before
     * the four lookups.
     */
    private void init(Context context) {
        this.context= context;
        View.inflate(context, R.layout.tarot_image, this);
        cardFrontIv=findViewById(R.id.cardFrontIv);
        cardBackIv=findViewById(R.id.cardBackIv);
        cardSelBgIv=findViewById(R.id.cardSelBgIv);
        cardPositionTv=findViewById(R.id.cardPositionTv);
    }

    public void setAnimaPosition(int animaPosition){
        cardPositionTv.setTag(animaPosition);
    }
    public int getAnimPosition(){
        // Unboxes the tag, so calling this before setAnimaPosition throws because the tag is null.
        return (int) cardPositionTv.getTag();
    }
    /**
     * 显示卡片的正面图
     * position 坐标
     * imageRes 卡片类型
     */
    public void showCardFrontImage(TarotCartBean bean, String picture, int position, int imageRes) {
        cardFrontIv.setVisibility(View.VISIBLE);
        // imageRes values 1, 2 and 3 pick the diamond, star and king frames; any other value
        // leaves the current background.
        switch (imageRes){
            case 1:
                cardFrontIv.setBackgroundResource(R.drawable.ic_tarot_diamond_bg);
                break;
            case 2:
                cardFrontIv.setBackgroundResource(R.drawable.ic_tarot_star_bg);
                break;
            case 3:
                cardFrontIv.setBackgroundResource(R.drawable.ic_tarot_king_bg);
                break;
        }
        GlideUtils.getGlideUtils().glideLoadToUrRoom(picture,cardBackIv);
        cardPositionTv.setText( String.valueOf(position));
        // The bean is reset to unchosen and given the same position as the label.
        bean.setChoose(false);
        bean.setAnimPostion(position);
        cardBackIv.setVisibility(View.INVISIBLE);
        cardSelBgIv.setVisibility(View.INVISIBLE);
    }
    public void isShowPosition(boolean show){
        cardPositionTv.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }
    public int getPosition(){
       // Parses the label text, so it only works once showCardFrontImage has written a number into
       // it.
       return Integer.valueOf(cardPositionTv.getText().toString());
    }


    /**
     * 显示或离开选中状态
     */
    public void changeCardFrontImageBg(boolean isSel) {
        if(isSel)cardSelBgIv.setVisibility(View.VISIBLE);
        else cardSelBgIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示钻石卡片的背面图
     *
     * @param isSel    是否选中
     * @param original 卡片正面
     */
    public void changeCardBackImageBg(boolean isSel, String original) {
        // Both branches hide the ring; only a selected card also reloads its back image from
        // original.
        if (isSel) {
            cardSelBgIv.setVisibility(View.INVISIBLE);
            GlideUtils.getGlideUtils().glideLoadToUrRoom(original,cardBackIv);
        } else {
            cardSelBgIv.setVisibility(View.INVISIBLE);
        }
    }

    public static AlphaAnimation setAnimation(float alpha, ImageView iv) {
        // Equal start and end alpha, with fillAfter, holds the image at that alpha after the 10 ms
        // run.
        AlphaAnimation  alphaAnim=new AlphaAnimation(alpha, alpha);
        alphaAnim.setDuration(10);
        alphaAnim.setFillAfter(true);
        iv.startAnimation(alphaAnim);
        return alphaAnim;
    }

    /**
     * 翻转卡片
     */
    public void flipCard(boolean showBack) {
        cardSelBgIv.setVisibility(INVISIBLE);
        cardBackIv.setVisibility(View.VISIBLE);
        // Passing false turns the front face up; passing true turns the back face up.
        if (!showBack) {
            FlipAnimatorXViewShow(cardBackIv,cardFrontIv);
        } else {
            FlipAnimatorXViewShow(cardFrontIv,cardBackIv);
        }
    }
    private void setAnimators() {
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_in);
    }

    public void FlipAnimatorXViewShow(final View hideview ,final View showview ){

        // Only the incoming view is animated, from -180 to 0 degrees over 1200 ms; the outgoing
        // view vanishes at once.
        ObjectAnimator oa = ObjectAnimator.ofFloat(showview, "rotationY", -180, 0);
        hideview.setVisibility(View.INVISIBLE);
        showview.setVisibility(View.VISIBLE);
        oa.setDuration(1200).start();


    }

}

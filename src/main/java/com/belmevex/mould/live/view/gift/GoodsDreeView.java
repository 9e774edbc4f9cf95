/*
 * Shows one dress-up item image and plays a slide-out animation on it. init inflates
 * view_goods_dress and binds the image. showGoodsDress loads the item's picture URL into that
 * image through GlideUtils. startAnimFirst plays the goods_dress_out_to_left resource on the whole
 * view.
 */
package com.belmevex.mould.live.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.GoodsDressBean;
import com.belmevex.mould.live.bean.GoodsInfoBean;
import com.belmevex.mould.live.utils.GlideUtils;

public class GoodsDreeView extends ConstraintLayout {
    private Context context ;


    private ImageView dressImage;
    private ConstraintLayout cons ;
    private GoodsDreeView view ;

    public GoodsDreeView(Context context) {
        this(context,null);
    }

    public GoodsDreeView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GoodsDreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        view=this;
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_goods_dress, this,
                true);

        dressImage = (ImageView) findViewById(R.id.dressImage);
    }

    /**
     * goodsDeressBean itself must be non-null; when it carries no goods_info, the image keeps
     * whatever it showed before.
     */
    public void showGoodsDress(GoodsDressBean goodsDeressBean){
        GoodsInfoBean goods_info = goodsDeressBean.getGoods_info();
        if (goods_info!=null){
            GlideUtils.getGlideUtils().glideLoadToImg(context, goods_info.getUrl(),dressImage);
        }
    }


    public void startAnimFirst(){
        Animation  animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.goods_dress_out_to_left);
        // Fill-after keeps the view at the animation's final frame instead of snapping back to its
        // laid-out place when the animation ends.
        animation.setFillAfter(true);
        startAnimation(animation);
        // Every callback here is empty, so nothing follows the animation's end.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}

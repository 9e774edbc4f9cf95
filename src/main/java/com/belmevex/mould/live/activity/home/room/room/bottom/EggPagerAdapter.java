/*
 * Adapter for a ViewPager with exactly one page, an egg view that either plays a smash animation
 * with a list of gifts or sits reset. Each instantiateItem builds a fresh SmashGoldEggView, picks
 * the egg image from eggType and decides between starting and resetting from ifStartSmashEgg and
 * the page's gift list. setEggType calls notifyDataSetChanged, and because getItemPosition returns
 * POSITION_NONE the pager destroys and rebuilds the page, so new flags take effect at once. The
 * imageView field holds the most recently built view, and setEggNum and stopSvga act on it.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.SmashGiftBean;
import com.belmevex.mould.live.interfaceCallback.SmashCallBack;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.SmashGoldEggView;

import java.util.List;

//砸蛋的ViewPage
public class EggPagerAdapter extends PagerAdapter {

    private EggClickListener eggClickListener;
    private SmashCallBack smashCallBack;
    /**
     * The outer list is indexed by page position; only index 0 is read because getCount is 1.
     */
    private List<List<SmashGiftBean>> smashGiftBeans;

    public EggPagerAdapter(EggClickListener eggClickListener, SmashCallBack smashCallBack, List<List<SmashGiftBean>> smashGiftBeans, ConstraintLayout showGiftLayout, ImageView showGiftClose){
        this.eggClickListener=eggClickListener;
        this.smashCallBack=smashCallBack;
        this.smashGiftBeans=smashGiftBeans;
        this.showGiftLayout=showGiftLayout;
        this.showGiftClose=showGiftClose;
    }

    private boolean isFirstInto=true;//是否是第一次进入
    private boolean isShowGiftBg=false;
    private ConstraintLayout showGiftLayout;
    /**
     * Replaced on every instantiateItem; setEggNum needs a page to have been built first.
     */
    public SmashGoldEggView imageView;
    /**
     * 0 selects the gold egg image, anything else the blue egg image.
     */
    private int eggType = 0;//0是金蛋 1代表是钻石蛋
    private ImageView showGiftClose;
    private boolean ifStartSmashEgg=true; //是否开始砸蛋

    public void setEggType(int eggType,boolean ifStartSmashEgg) {
        this.eggType = eggType;
        this.ifStartSmashEgg=ifStartSmashEgg;
        // Triggers a rebuild of the page through the POSITION_NONE rule below.
        this.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Log.e("EggPopupWindow","EggPagerAdapter---instantiateItem--position==="+position);
        // Built with the application context and the shared gift layout and close button passed to
        // the constructor.
        imageView = new SmashGoldEggView(MyApplication.getInstance().getApplicationContext(),showGiftLayout,showGiftClose);
        List<SmashGiftBean> smashGiftBeans1 = smashGiftBeans.get(position);
        imageView.setEgg_type(eggType);
        if (eggType == 0) {

            GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(R.drawable.egg_egg, imageView.getSvgaImageView());


            // A null gift list resets the egg even when starting was requested; both egg types
            // follow the same rules.
            if (smashGiftBeans1 != null) {
                if (ifStartSmashEgg){
                    imageView.setGiftBeans(smashGiftBeans1);
                    imageView.startSmashEgg();
                }else {
                    imageView.setReset();
                }
            } else {
                imageView.setReset();
            }
        } else {
            GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(R.drawable.egg_blue_egg, imageView.getSvgaImageView());
            if (smashGiftBeans1 != null) {
                if (ifStartSmashEgg){
                    imageView.setGiftBeans(smashGiftBeans1);
                    imageView.startSmashEgg();
                }else {
                    imageView.setReset();
                }
            } else {
                imageView.setReset();
            }
        }

        imageView.setOnClickListener(v -> {
         // Forwards the page index to the host listener.
         eggClickListener.onclick(position);
        });
        imageView.setSmashCallBack(smashCallBack);

        //判断礼物显示栏是否显示
        imageView.showGiftView(isFirstInto,isShowGiftBg);

        // The view is both added to the container and returned as the key that isViewFromObject
        // compares.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setEggNum(int eggNum, List<SmashGiftBean> smashGiftBeans) {
        imageView.moreEggNUm(eggNum,smashGiftBeans);
    }

    public void stopSvga() {
        // Does nothing if no page has been built yet.
        if (EmptyUtils.isNotEmpty(imageView)){
            imageView.setReset();
            imageView.stopSVGA();
        }
    }

    /**
     * 判断是否要显示礼物控制栏
     * @param isFirstInto
     */
    public void showGiftView(boolean isFirstInto,boolean isShowGiftBg) {
        // Only stored; the flags take effect the next time the page is instantiated.
        this.isFirstInto=isFirstInto;
        this.isShowGiftBg=isShowGiftBg;

    }


    @Override
    public int getCount() {
        return 1;
    }

    /**
     * 必须重写此方法,否则在增加或删除的时候notifyDataSetChanged发现视图并未做出任何回应
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes each notifyDataSetChanged destroy and recreate the page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface EggClickListener {
        void onclick(int position);
    }



}

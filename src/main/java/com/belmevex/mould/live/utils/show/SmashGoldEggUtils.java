/*
 * Lays out one batch of SmashGiftView items at once over a ConstraintLayout, in up to nine slots
 * on a three-by-three grid of offsets. setAnim takes a batch, may set the layout's visibility, and
 * creates a view per item with its slot offsets; each view's end is passed to the
 * SmashGoldEggCallBack set through setGiftCallBack. showGiftView stores the first-entry and
 * background flags that decide visibility, and removeViewAndClearData drops the views.
 */
package com.belmevex.mould.live.utils.show;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.bean.SmashGiftBean;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.interfaceCallback.SmashGoldEggCallBack;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.view.SmashGiftView;

import java.util.ArrayList;
import java.util.List;

/**
 * 金蛋特效工具类
 **/
public final class SmashGoldEggUtils {
    private List<SmashGiftView> giftViews;

    private Context context;
    private ConstraintLayout cons;
    /**
     * isFirstInto decides who sets visibility: while true, setAnim does it on each batch from
     * isShowBg; once false, showGiftView does it at once.
     */
    private boolean isFirstInto = true;
    private boolean isShowBg = false;

    private ImageView showGiftClose;
    private SmashGoldEggCallBack eggCallBack;

    public SmashGoldEggUtils(Context context, ConstraintLayout cons, ImageView showGiftClose) {
        this.cons = cons;
        this.context = context;
        this.showGiftClose = showGiftClose;
        giftViews = new ArrayList<>();
    }

    public void setAnim(List<SmashGiftBean> list) {
        Log.e("SmashGoldEggView", "setAnim------===");
        // An empty batch returns before touching visibility.
        if (list.size() == 0) {
            return;
        }
        if (isFirstInto) {
            if (isShowBg) cons.setVisibility(View.VISIBLE);
            else cons.setVisibility(View.GONE);
        }
        startGiftAnimFirst(list);
    }

    public void removeViewAndClearData(){
        if (giftViews != null && giftViews.size() > 0) {
            giftViews.clear();
        }
        // Every child of cons is removed, not only the views held in giftViews.
        cons.removeAllViews();
    }

    //-----------------------------礼物------------------------------

    /**
     * 头一个礼物进来时
     */
    private synchronized void startGiftAnimFirst(List<SmashGiftBean> nowAnimBean) {
        if (nowAnimBean != null && nowAnimBean.size() != 0) {
            LogUtils.Loge("还有普通礼物了");
            createGiftFrameView(nowAnimBean);
        } else {
            LogUtils.Loge("没有普通礼物了");
        }
    }

    private SmashGiftView addAnimalView(Context context) {
        return new SmashGiftView(context);
    }

    //为每个礼物创建视图并开始显示动画
    private void createGiftFrameView(List<SmashGiftBean> animBeans) {
        Log.e("SmashGoldEggView", "createGiftFrameView-------nowAnimBean.size()=====" + animBeans.size());
        int size = animBeans.size();
        // Index i picks the slot: column by i % 3 and row by i in groups of three, so items 0, 1
        // and 2 share the first row.
        for (int i = 0; i < size; i++) {
            SmashGiftBean smashGiftBean = animBeans.get(i);
            SmashGiftView smashGiftView = addAnimalView(context);
            smashGiftView.setSmashGiftBean(smashGiftBean);
            // Finished views stay in cons and giftViews until removeViewAndClearData.
            smashGiftView.setGiftCallBack(giftCallBack);
            giftViews.add(smashGiftView);
            int x = getRandomXLocation(i);
            int y = getRandomYLocation(i);
            smashGiftView.setGetRandomX(x);
            smashGiftView.setGetRandomY(y);
            smashGiftView.startGiftShow(x, y);
            cons.addView(smashGiftView);
        }
    }

    public void setGiftCallBack(SmashGoldEggCallBack callBack) {
        this.eggCallBack = callBack;
    }

    public void showGiftView(boolean isFirst, boolean isShowBg) {
        isFirstInto = isFirst;
        this.isShowBg = isShowBg;
        // The else pairs with the inner if, so when isFirst is true nothing changes here and the
        // next setAnim applies the visibility.
        if (!isFirstInto) if (isShowBg) cons.setVisibility(View.VISIBLE);
        else cons.setVisibility(View.GONE);
    }

    private GiftCallBack giftCallBack = new GiftCallBack() {
        @Override
        public void onSuccess(View view) {
            // With no callback registered, a finished view is ignored.
            if (eggCallBack != null) {
                eggCallBack.onEnd(view);
            }
        }

        @Override
        public void onSvgaSuccess(View view) {

        }
    };


    private int getRandomXLocation(int position) {//返回指定区域内的x坐标值
        // The base offset scales with density through dip2px; if it returned 1125, 1125 * 0.005 =
        // 5.625 truncates to 5, giving 85, -5 and -95 for columns 0, 1 and 2.
        int wy = DpUtils.dip2px(375);
        int wx = Double.valueOf(wy * 0.005).intValue();
        Log.e("SmashGoldEggUtils", "getRandomXLocation---wx===" + wx);
        switch (position % 3) {
            case 0:
                wx = -wx + 90;
                break;
            case 1:
                wx = -wx;
                break;
            case 2:
                wx = -wx - 90;
                break;
        }
        return wx;
    }

    private int getRandomYLocation(int position) {//返回指定区域内的y坐标值
        // Rows: positions 0 to 2 get 50, 3 to 5 get -35, 6 to 8 get -120, and any later position
        // keeps 0.
        int wy = 0;
        //把一个地方相同的数据归为一个点的数据
        if (position <= 2) {
            wy = 50;
        } else if (position <= 5) {
            wy = -35;
        } else if (position <= 8) {
            wy = -120;
        }
        return wy;
    }
}

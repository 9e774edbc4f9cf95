/*
 * Each setAnim call builds a new GoodsDreeView from the bean, starts it and adds it to the
 * container. There is no queue, so overlapping calls play at the same time.
 */
package com.belmevex.mould.live.utils.show;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.bean.GoodsDressBean;
import com.belmevex.mould.live.view.gift.GoodsDreeView;

public class GoodsDressUtils {


    private ConstraintLayout cons;

    private Context context;


    public GoodsDressUtils(Context context, ConstraintLayout no_cons) {

        cons = no_cons;

        this.context = context;


    }


    public void setAnim(GoodsDressBean goodsDressBean) {
        GoodsDreeView goodsDreeView = new GoodsDreeView(context);
        goodsDreeView.showGoodsDress(goodsDressBean);
        goodsDreeView.startAnimFirst();

        cons.addView(goodsDreeView);
    }
}

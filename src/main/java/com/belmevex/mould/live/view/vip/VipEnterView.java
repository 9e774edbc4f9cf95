/*
 * Stacks room-entry banners inside the VipViewContent LinearLayout. vipEnter creates a
 * ViewItemView for each arriving user and records it in a queue. It then binds the data, which
 * starts the slide-in, and adds the banner to the layout. When a banner's fade ends, its callback
 * removes it from the layout. The queue limits how many banners are tracked by fading out the
 * oldest once a new one would go past the limit.
 */
package com.belmevex.mould.live.view.vip;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;

import java.util.concurrent.ConcurrentLinkedQueue;

public class VipEnterView extends ConstraintLayout {
    private LinearLayout VipViewContent;
    /**
     * Banners in insertion order, used for eviction. Entries leave the queue only through poll in
     * vipEnter.
     */
    private ConcurrentLinkedQueue<ViewItemView> viewItemViews;
    private Context context;

    public VipEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewItemViews = new ConcurrentLinkedQueue<>();
        init(context);
    }

    public VipEnterView(Context context) {
        this(context, null);
    }

    public VipEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vip_enter_view, this, true);

        VipViewContent = findViewById(R.id.VipViewContent);

    }

    /**
     * Reads from the application context's display metrics, so it returns the screen height in
     * pixels, not the height of this view.
     */
    public int getDisplayHeight() {
        Context context = MyApplication.getInstance().getApplicationContext();
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    //用户进入直播间后创建View动画
    public void vipEnter(VipBean bean) {
        // Triggers at eleven recorded banners. With 11 queued, poll leaves 10 and the add below
        // brings it back to 11. The polled banner fades, and its own callback later removes it
        // from the layout.
        if (viewItemViews.size() > 10) {
            viewItemViews.poll().startRemove();
        }
        final ViewItemView viewItemView = new ViewItemView(context);
        viewItemViews.add(viewItemView);
        viewItemView.setData(bean);
        viewItemView.setEnterRoomAnimEndInterface(new ViewItemView.EnterRoomAnimEndInterface() {
            @Override
            public void onAlphaAnimEnd() {
                // post defers removeView to a later message-loop pass, outside the animation-end
                // callback that triggered it.
                viewItemView.post(new Runnable() {
                    @Override
                    public void run() {
                        VipViewContent.removeView(viewItemView);
                    }
                });
            }

            @Override
            public void onMoveAnimEnd() {

            }
        });
        VipViewContent.addView(viewItemView);
    }

}

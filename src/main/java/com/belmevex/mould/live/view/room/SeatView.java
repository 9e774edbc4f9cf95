/*
 * A seat tile for a room that inflates its own layout and swaps a centre sofa icon, a background
 * image and a glow image according to a role string. setSeatRole stores the role, and showShine,
 * setSeatStatus and setSeatLockStatus read it, so the role should be set first. Until then the
 * role is empty, and every method takes its non-"boss" branch. changeSeatBgToGender hides both
 * seat images, and setSeatRole or setSeatStatus shows them again.
 */
package com.belmevex.mould.live.view.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.view.DiffuseView;

/**
 * 坐席view
 */
public class SeatView extends ConstraintLayout {
    private ImageView seat_center,seat_bg;
    private DiffuseView diffuseView;
    private ImageView boss_shine;
    /**
     * Starts as an empty string so the equals checks below work before setSeatRole is called;
     * passing null to setSeatRole makes the later equals call on it throw.
     */
    private String role = ""; //boss之位区分

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors chain here, so every instance inflates and sizes its children
        // exactly once.
        init(context);
    }

    public SeatView(Context context) {
        this(context,null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    //初始化
    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.seat_view,this,true);

        seat_bg = (ImageView) findViewById(R.id.seat_bg);
        seat_center = (ImageView) findViewById(R.id.seat_center);
        boss_shine = (ImageView) findViewById(R.id.boss_shine);

        // Makes the glow a square a quarter of the display width, e.g. a 1080 px wide display
        // gives 270 x 270, truncated by the int cast.
        ViewGroup.LayoutParams layoutParams = boss_shine.getLayoutParams();
        layoutParams.width = (int)(BaseUtils.getDisplayWidth() * 0.25);
        layoutParams.height = (int)(BaseUtils.getDisplayWidth() * 0.25);
        boss_shine.setLayoutParams(layoutParams);
    }

    //改变位置状态
    public void setSeatRole(String role){
        // Visibility is restored because changeSeatBgToGender may have set both images to GONE.
        seat_center.setVisibility(VISIBLE);
        seat_bg.setVisibility(VISIBLE);
        this.role = role;
        // Only the exact string "boss" gets the yellow sofa; any other role, including the empty
        // default, gets the white one.
        if (role.equals("boss")) {
            seat_center.setImageResource(R.drawable.home_icon_sofa_yellow);
        } else {
            seat_center.setImageResource(R.drawable.home_icon_sofa_whrite);
        }
    }

    //显示boss位光圈
    public void showShine(boolean mic){
        // The glow shows only when mic is true and the role is "boss"; INVISIBLE keeps its space
        // in the layout, unlike GONE.
        boss_shine.setVisibility(mic && role.equals("boss") ? VISIBLE : INVISIBLE);
    }

    /**
     * Re-applies the sofa icon for the stored role without changing it, for example after the
     * images were hidden.
     */
    public void setSeatStatus(){
        seat_bg.setVisibility(VISIBLE);
        seat_center.setVisibility(VISIBLE);
        if (role.equals("boss")) {
            seat_center.setImageResource(R.drawable.home_icon_sofa_yellow);
        } else {
            seat_center.setImageResource(R.drawable.home_icon_sofa_whrite);
        }
    }

    //隐藏座位图标，不区分性别
    public void changeSeatBgToGender(String gender){
        // GONE removes both images from the layout, not just from view.
        seat_center.setVisibility(GONE);
        seat_bg.setVisibility(GONE);
    }

    /**
     * Changes only the background image: lock picks a lock image, unlock a default background,
     * each with a boss variant when the role is "boss".
     */
    public void setSeatLockStatus(boolean lock){
        seat_bg.setVisibility(VISIBLE);
        if(lock){
            if(role.equals("boss")){
                seat_bg.setImageResource(R.drawable.home_icon_boss_lock);
            }else {
                seat_bg.setImageResource(R.drawable.home_icon_lock);
            }
        }else {
            if(role.equals("boss")){
                seat_bg.setImageResource(R.drawable.seat_boss_default_bg);
            }else {
                seat_bg.setImageResource(R.drawable.seat_default_bg);
            }
        }
    }
}

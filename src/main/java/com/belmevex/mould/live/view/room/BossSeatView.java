/*
 * Draws the empty-seat art for a boss or host seat. It inflates its layout, sizes the shine image
 * from the display width, and swaps the background drawable by role and lock state. setSeatRole
 * stores the role that showShine, setSeatStatus and setSeatLockStatus later compare against, so it
 * should be called first. Until then the role is empty, every check takes the host branch, and the
 * shine stays hidden.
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
 * 房间老板位
 */

public class BossSeatView extends ConstraintLayout {

    private DiffuseView diffuseView;

    private ImageView seat_bg;

    private ImageView seat_center;

    private ImageView boss_shine;

    /**
     * Starts empty, which equals neither role key, so a role-based check made before setSeatRole
     * falls to the host or hidden branch.
     */
    private String role = "";

    public BossSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BossSeatView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BossSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.boss_seat_view, this, true);

        seat_bg = (ImageView) findViewById(R.id.seat_bg);

        seat_center = (ImageView) findViewById(R.id.seat_center);

        boss_shine = (ImageView) findViewById(R.id.boss_shine);

        ViewGroup.LayoutParams layoutParams = boss_shine.getLayoutParams();
        // On a 1080-pixel-wide display the shine becomes 378 by 270 pixels, because the cast drops
        // any fraction.
        layoutParams.width = (int)(BaseUtils.getDisplayWidth() * 0.35);
        layoutParams.height = (int)(BaseUtils.getDisplayWidth() * 0.25);
        boss_shine.setLayoutParams(layoutParams);
    }

    /**
     * role must be non-null because equals is called on it. Any value other than BOSS_SEAT,
     * including HOST_SEAT, gets the host background.
     */
    public void setSeatRole(String role) {
        seat_bg.setVisibility(VISIBLE);
        this.role = role;
        if(role.equals(RoomBossSeatView.BOSS_SEAT)){
            seat_bg.setBackgroundResource(R.drawable.boss_default_bg);
        }else{
            seat_bg.setBackgroundResource(R.drawable.host_default_bg);
        }
    }

    public void showShine(boolean isShow){
        // The shine is shown only for the boss role, so a host seat stays hidden even when isShow
        // is true.
        if(isShow && role.equals(RoomBossSeatView.BOSS_SEAT)){
            boss_shine.setVisibility(VISIBLE);
        }else{
            boss_shine.setVisibility(INVISIBLE);
        }
    }

    public void setSeatStatus(){

        seat_bg.setVisibility(VISIBLE);
        if(role.equals(RoomBossSeatView.BOSS_SEAT)){
            seat_bg.setBackgroundResource(R.drawable.boss_default_bg);
        }else{
            seat_bg.setBackgroundResource(R.drawable.host_default_bg);
        }
    }

    /**
     * Hides the center and background images so no empty-seat art remains visible.
     */
    public void changeSeatBgToGender(String gender) {
        seat_center.setVisibility(GONE);
        seat_bg.setVisibility(GONE);
    }

    public void setSeatLockStatus(boolean isLock) {

        seat_bg.setVisibility(VISIBLE);
        // A lock overrides the role art. Unlocking restores the same background that setSeatStatus
        // would pick.
        if(isLock){
            seat_bg.setBackgroundResource(R.drawable.home_icon_boss_lock);
        }else{
            if(role.equals(RoomBossSeatView.BOSS_SEAT)){
                seat_bg.setBackgroundResource(R.drawable.boss_default_bg);
            }else{
                seat_bg.setBackgroundResource(R.drawable.host_default_bg);
            }
        }
    }
}

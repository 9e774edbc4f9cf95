/*
 * Shows one room-entry banner for a user. setData fills in the avatar, the name and two
 * level-based backgrounds, then at once starts a 500 ms slide-in from 160 dp to the right. When
 * the slide ends, a 2 s delay leads to startRemove, which runs a 500 ms fade-out and then calls
 * onAlphaAnimEnd on the listener set through setEnterRoomAnimEndInterface. The remove flag is
 * shared by the timed path and any outside call to startRemove, so the fade and its callback run
 * at most once per view. VipEnterView uses that callback to detach the view.
 */
package com.belmevex.mould.live.view.vip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

public class ViewItemView extends ConstraintLayout {
    private ImageView userAvatar;
    private TextView nameTv;
    private ImageView enterBg;
    private TextView gradeTv;
    /**
     * alphaRoomAnim calls this directly when the fade ends, so it has to be set before then.
     */
    private EnterRoomAnimEndInterface enterRoomAnimEndInterface;//回调接口
    /**
     * Set once the fade begins. It turns later startRemove calls into no-ops, whether they come
     * from the delayed runnable or from VipEnterView evicting this banner.
     */
    private boolean remove = false;
    private int width = 0;

    /**
     * Callbacks to the owner. Within this class only onAlphaAnimEnd is invoked, from
     * alphaRoomAnim.
     */
    public interface EnterRoomAnimEndInterface {
        public void onAlphaAnimEnd();

        public void onMoveAnimEnd();
    }

    /**
     * Every constructor ends here, so the layout is inflated exactly once per instance.
     */
    public ViewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ViewItemView(Context context) {
        this(context, null);
    }

    public ViewItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * 根据手机的分辨率dp 转成 px（像素）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, cast to 3 rather than 2.
        return (int) (dpValue * scale + 0.5f);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the child ids looked up below sit directly under
        // this view.
        LayoutInflater.from(context).inflate(R.layout.vip_view, this, true);
        userAvatar = findViewById(R.id.user_avatar);
        nameTv = findViewById(R.id.user_name);
        enterBg = findViewById(R.id.enterBg);
        gradeTv = findViewById(R.id.gradeTv);
    }

    public void setEnterRoomAnimEndInterface(EnterRoomAnimEndInterface enterRoomAnimEndInterface) {
        this.enterRoomAnimEndInterface = enterRoomAnimEndInterface;
    }

    /**
     * The level picks both backgrounds through bands of ten with inclusive upper bounds. Level 25
     * gets icon_into_room_special_two here and icon_wealth_level_three for the grade badge. Levels
     * up to 20 and above 100 all use special_one. Calling setData also starts the entry animation,
     * so binding data is what triggers the banner to appear.
     */
    public void setData(VipBean bean) {
        Drawable drawable;
        if (bean.getLevel() <= 10) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_one);
        } else if (bean.getLevel() <= 20) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_one);
        } else if (bean.getLevel() <= 30) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_two);
        } else if (bean.getLevel() <= 40) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_three);
        } else if (bean.getLevel() <= 50) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_four);
        } else if (bean.getLevel() <= 60) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_five);
        } else if (bean.getLevel() <= 70) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_six);
        } else if (bean.getLevel() <= 80) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_seven);
        } else if (bean.getLevel() <= 90) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_eight);
        } else if (bean.getLevel() <= 100) {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_nine);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_into_room_special_one);
        }
        enterBg.setBackground(drawable);

        nameTv.setText(bean.getName() + " 进入房间");
        GlideUtils.getGlideUtils().glideLoadToImg(MyApplication.getInstance().getApplicationContext(), bean.getAvatar(), userAvatar);
        glideEnterViewToWealth(bean.getLevel(), gradeTv);
        startEnter();
    }

    //欢迎布局等级背景
    private void glideEnterViewToWealth(int grade, TextView wealthrade) {
        if (EmptyUtils.isNotEmpty(wealthrade)) {
            wealthrade.setTypeface(MyApplication.getInstance().getTypeface());
            wealthrade.setText(grade + "");
            // Bounds are checked in order: grade 35 fails <=10, <=20 and <=30, then matches <=40
            // and gets level_four. Anything above 90 gets level_ten, and zero or negative grades
            // get level_one.
            if (grade <= 10) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_one);
            } else if (grade <= 20) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_two);
            } else if (grade <= 30) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_three);
            } else if (grade <= 40) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_four);
            } else if (grade <= 50) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_five);
            } else if (grade <= 60) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_six);
            } else if (grade <= 70) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_seven);
            } else if (grade <= 80) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_eight);
            } else if (grade <= 90) {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_nine);
            } else {
                wealthrade.setBackgroundResource(R.drawable.icon_wealth_level_ten);
            }
        }
    }


    private Animation.AnimationListener alphaRoomAnim = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        //alpha动画播放完毕后回调，移除该View
        @Override
        public void onAnimationEnd(Animation animation) {
            // Hands control back to the owner; this view does not detach itself.
            enterRoomAnimEndInterface.onAlphaAnimEnd();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private Animation.AnimationListener enterRoomAnim = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        //move动画播放完毕后，延迟2秒播放移除该View（alpha）动画
        @Override
        public void onAnimationEnd(Animation animation) {
            // postDelayed queues startRemove on this view's handler, so the fade starts on the UI
            // thread. If VipEnterView has already evicted the banner, the remove flag makes this
            // call do nothing.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRemove();
                }
            }, 2000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private void startEnter() {
        // Moves along X from dip2px(160) pixels to 0, which means from 160 dp right of its
        // laid-out position back into place. Y stays 0 throughout.
        TranslateAnimation move = new TranslateAnimation(dip2px(getContext(), 160), 0, 0, 0);
        move.setDuration(500);
        // The end callback of enterRoomAnim chains into the delayed fade.
        move.setAnimationListener(enterRoomAnim);
        startAnimation(move);
    }

    public void startRemove() {
        if (remove) return;
        remove = true;
        // Fades from fully opaque (1) to transparent (0) over 500 ms, after which alphaRoomAnim
        // notifies the listener.
        AlphaAnimation alp = new AlphaAnimation(1, 0);
        alp.setDuration(500);
        alp.setAnimationListener(alphaRoomAnim);
        startAnimation(alp);
    }
}

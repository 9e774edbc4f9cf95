/*
 * Shows a stack of gift banners inside a vertical LinearLayout, one banner per receiver-set and
 * gift pair, and merges repeat gifts into the banner already on screen. setGiftDataList loads a
 * pending list, and showAllGift works through it from the head. A new pair gets an inflated banner
 * that slides in. When the slide ends, the count pulses, the banner slides out and the next bean
 * is handled. A pair whose banner is still attached has its count raised in place, and the next
 * bean is handled right away. The isAnimating flag and the pending list are shared between these
 * callbacks.
 */
package com.belmevex.mould.live.utils.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.GiftCommentBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BrushAllGiftUtils {


    private LinearLayout cons;

    private Context context;


    /**
     * Pending beans, consumed from index 0. It is set to null once drained and recreated by the
     * next setGiftDataList call.
     */
    private List<GiftCommentBean> giftCommentBeanList;

    private NumberAnim giftNumberAnim;

    /**
     * True only during the entry slide of a new banner. Count increments on existing banners never
     * set it.
     */
    private boolean isAnimating;

    public BrushAllGiftUtils(Context context, LinearLayout no_cons) {

        this.cons = no_cons;

        this.context = context;

        initAllGiftAnim();
    }

    private void initAllGiftAnim() {

        giftNumberAnim = new NumberAnim();

    }

    /**
     * Null or empty input is ignored. Otherwise the pending list is replaced rather than appended
     * to. If an entry slide is running, the new list waits, and that slide's end handler continues
     * from it: removing the old bean finds nothing, then the new head is shown.
     */
    public void setGiftDataList(List<GiftCommentBean> giftCommentBeans) {
        if (giftCommentBeans == null || giftCommentBeans.size() == 0) {
            return;
        }

        if (giftCommentBeanList == null) {
            giftCommentBeanList = new ArrayList<>();
        } else {
            giftCommentBeanList.clear();
        }
        giftCommentBeanList.addAll(giftCommentBeans);
        if (!isAnimating) {
            showAllGift();
        }
    }

    private void showAllGift() {

        // Reaching the end leaves the list null, so a later onAnimationEnd skips its removal and
        // recursion.
        if (giftCommentBeanList.isEmpty()) {
            giftCommentBeanList = null;
            return;
        }

        GiftCommentBean backPackBean = giftCommentBeanList.get(0);

        List<UserBean> to_users = backPackBean.getTo_users();
        // Lookup key: receiver names joined with no separator, then the gift name, trimmed. For
        // example, receivers "a" and "b" with gift "Rose" give "abRose". It must stay in step with
        // the tag set in getNewGiftView.
        StringBuilder to_users_Name = new StringBuilder();
        for (UserBean userBean : to_users) {
            to_users_Name.append(userBean.getName());
        }

        //找到已经存在的礼物view
        View childAt = cons.findViewWithTag((to_users_Name.append(backPackBean.getGift().getName())).toString().trim());
        if (childAt ==null){
            View newGiftView = getNewGiftView(backPackBean);

            cons.addView(newGiftView);
            //礼物数量view 进行数字叠加
            TextView mtv_giftNum = newGiftView.findViewById(R.id.mtv_giftNum);
            /**进入进出的动画*/
            TranslateAnimation moveToViewRight = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
            final View finalNewGiftView = newGiftView;
            //礼物进入动画
            isAnimating = true;
            finalNewGiftView.startAnimation(moveToViewRight);
            moveToViewRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The banner stays in cons until its exit slide ends. A following bean with
                    // the same key therefore finds it and raises its count instead of adding a
                    // duplicate.
                    animation.cancel();
                    isAnimating = false;

                    //礼物数字增加动画
                    giftNumberAnim.showAnimator(mtv_giftNum);
                    //删除当前礼物view
                    removeGiftView(finalNewGiftView);

                    if (giftCommentBeanList != null) {
                        giftCommentBeanList.remove(backPackBean);
                        showAllGift();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        else {
            TextView mtv_giftNum = childAt.findViewById(R.id.mtv_giftNum);
            // The count view's tag holds the running total as an Integer. For example, tag 3 plus
            // a bean number of 2 gives text "x5" and tag 5.
            int num = (int) mtv_giftNum.getTag();
            num=num+backPackBean.getNumber();
            mtv_giftNum.setText("x" + num);
            mtv_giftNum.setTag(num);
            //礼物数字增加动画
            giftNumberAnim.showAnimator(mtv_giftNum);
            // Runs synchronously, so consecutive matching beans are merged in one call chain. Each
            // step removes one element, so the recursion ends.
            if (giftCommentBeanList != null) {
                giftCommentBeanList.remove(backPackBean);
                showAllGift();
            }

        }

    }

    private View getNewGiftView(GiftCommentBean backPackBean) {

        // Inflated without a parent, so the layout params are supplied below before the view is
        // added.
        View giftView = LayoutInflater.from(context).inflate(R.layout.item_gift, null);

        ImageView giftUserIcon = giftView.findViewById(R.id.cv_send_gift_userIcon);
        //等级
        TextView charmLevelTv = giftView.findViewById(R.id.charmLevelTv);

        TextView userNameTv = giftView.findViewById(R.id.userNameTv);
        //被赠送的用户
        TextView ToUserNameTv = giftView.findViewById(R.id.ToUserNameTv);

        ImageView giftIv = giftView.findViewById(R.id.iv_gift);

        TextView mtv_giftNum = giftView.findViewById(R.id.mtv_giftNum);
        ImageView gift_bg = giftView.findViewById(R.id.bushGiftBg);

        if (backPackBean != null) {
            //礼物信息

            GiftBean gift = backPackBean.getGift();
            //赠送礼物用户
            UserBean from_user = backPackBean.getFrom_user();
            //被赠送礼物用户
            List<UserBean> to_users = backPackBean.getTo_users();

            // from_user, gift and to_users must be non-null here.
            userNameTv.setText(from_user.getName());
            //显示赠送者的信息
            GlideUtils.getGlideUtils().glideLoadToImg(context, from_user.getAvatar(), giftUserIcon);
            //显示赠送的礼物
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(gift.getIcon(), giftIv);

            //豪华等级设置
            GlideUtils.getGlideUtils().glideLoadToWealth(backPackBean.getLevel(),charmLevelTv);

            // Seeds the integer total that showAllGift reads back and increments.
            mtv_giftNum.setTag(backPackBean.getNumber());
            //礼物数量
            mtv_giftNum.setText("x" + backPackBean.getNumber());

            //接受礼物用户
            StringBuilder to_users_Name = new StringBuilder();
            for (UserBean userBean : to_users) {
                to_users_Name.append(userBean.getName());
            }

            ToUserNameTv.setText(to_users_Name.toString().trim());

            //接受礼物用户.trim() + 名称、作为唯一标识
            giftView.setTag((to_users_Name.toString().trim() + gift.getName()).trim());

        }


        //设置间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is in raw pixels, not dp.
        layoutParams.topMargin = 10;
        giftView.setLayoutParams(layoutParams);
        return giftView;
    }


    /**
     * 删除礼物view 滑出动画
     *
     * @param newGiftView 要删除的礼物view
     */
    private void removeGiftView(View newGiftView) {
        /**进入进出的动画*/
        TranslateAnimation moveToViewRight = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_out);
        moveToViewRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               // Posted so the removal happens on a later pass of the UI thread, not inside the
               // animation callback.
               cons.post(()-> cons.removeView(newGiftView));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        newGiftView.startAnimation(moveToViewRight);

    }


    /**
     * Non-static inner class. The scale runs from 1x to 2x over 200 ms around the view's top-left
     * corner, and it is not kept after the end, so the view snaps back to normal size.
     */
    public class NumberAnim {
        /**
         * @param view 礼物数量的view
         */
        public void showAnimator(View view) {
            ScaleAnimation animation = new ScaleAnimation(1f, 2f, 1f, 2f);
            animation.setDuration(200);
            view.startAnimation(animation);
        }
    }


}

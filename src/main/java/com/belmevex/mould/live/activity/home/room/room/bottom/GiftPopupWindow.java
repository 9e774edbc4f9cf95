/*
 * Builds and runs a bottom popup for sending gifts to users on the room's mic, with three tabs:
 * backpack items already owned, gifts bought from the credit balance, and random gift boxes.
 * GiftPopupWindow wraps an Android PopupWindow around a view that its nested Builder inflates and
 * wires. Showing the popup fires four independent requests: gift list, backpack, random boxes and
 * balance. Tab and item taps change selection flags on the shared lists, and the send button reads
 * those flags and the count label. It checks stock or balance, then posts a signed request and
 * updates the shown balance or backpack counts when the server accepts. Outcomes reach the host
 * through GiftListener.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.adapter.MicAdapter;
import com.belmevex.mould.live.bean.BackPackBean;
import com.belmevex.mould.live.bean.BackSmashEggBean;
import com.belmevex.mould.live.bean.DataStringBean;
import com.belmevex.mould.live.bean.DressBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.RandomGiftBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.ArithUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.room_gift.IGiftSelectedListener;
import com.belmevex.mould.live.view.room_gift.RoomGiftLayoutView;
import com.belmevex.mould.live.view.room_package_gift.IPackageGiftSelectedListener;
import com.belmevex.mould.live.view.room_package_gift.RoomPackageGiftLayoutView;
import com.belmevex.mould.live.view.room_random_gift.IRandowGiftSelectListener;
import com.belmevex.mould.live.view.room_random_gift.RoomRandomGiftLayoutView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 礼物弹窗
 */
public class GiftPopupWindow {
    /**
     * Holds every view, list and selection flag; the window only delegates to it, so the popup's
     * state outlives each show and dismiss.
     */
    private Builder mBuilder;
    /**
     * Created once in the constructor and reused for every show.
     */
    private PopupWindow mPopupWindow;

    /**
     * Private so that instances come only from Builder.build(), after the builder has inflated the
     * layout and wired its listeners.
     */
    private GiftPopupWindow(Builder builder) {
        mBuilder = builder;
        mPopupWindow = new PopupWindow(builder.mPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(builder.mPopupLayout);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // An empty BitmapDrawable background sits alongside outside-touchable and focusable, so a
        // tap outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Each dismiss, whether by tap outside or dismiss(), tells the host through cancel() and
        // resets the "all mic" avatar to the default image.
        mPopupWindow.setOnDismissListener(() -> {
            if (mBuilder.giftListener != null) {
                mBuilder.giftListener.cancel();
            }
            mBuilder.allMicIv.setImageResource(R.drawable.ic_default_avatar);
        });
        mPopupWindow.update();
    }

    /**
     * Does nothing if the window is already hidden, so calling it twice is harmless.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Starts the data refresh before the window appears. The responses arrive later on the main
     * thread and fill the already visible lists.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, boolean isLucky_egg) {
        mBuilder.getData(isLucky_egg);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Switches the target area to the scrollable multi-user list; see Builder.send_mic_info.
     */
    public void send_mic_info(List<RoomUser> list) {
        mBuilder.send_mic_info(list);
    }

    /**
     * Returns the builder's own list object, so the caller sees later selection changes and must
     * not change it while the popup is in use.
     */
    public List<RoomUser> micUserBeansList() {
        return mBuilder.micUserBeans;
    }

    /**
     * Switches the target area to the single-user card; see Builder.setMicUser.
     */
    public void setMicUser(List<RoomUser> micUser) {
        mBuilder.setMicUser(micUser);
    }

    /**
     * Owns the inflated layout and all popup state. Construct it, optionally set a GiftListener,
     * then call build(). Every listener call is null-checked, so a builder without a listener
     * still works.
     */
    public static class Builder {
        /**
         * Values for currentOperateType. The tab handlers assign the same values as the literals
         * 0, 1 and 2.
         */
        private static final int BACKPACK_GIFT = 0;
        private static final int ROOM_GIFT = 1;
        private static final int RANDOM_GIFT = 2;
        private TextView gigtTv;
        private TextView knapsackTv;
        private TextView randomTv;
        private View giftLineTv;
        private View randomLineTv;
        private View knapsackLineTv;
        private GiftListener giftListener;
        private List<GiftBean> giftBeans;
        private List<RandomGiftBean> randomGiftList;
        private List<BackPackBean> backPackBeans;
        private List<DressBean> magicBeans;
        private RoomGiftLayoutView giftLayout;
        private Context context;
        private View mPopupLayout;
        private GiftCountChoseView giftNumChose;
        private TextView giftSend;
        private TextView giftCount;
        private TextView giftBnlance;
        private TextView giftBnlancePay;
        private TextView giftBnlanceText;
        private RoomPackageGiftLayoutView roomPackageGiftLayoutView;
        private RoomRandomGiftLayoutView roomRandomGiftLayoutView;
        private int currentOperateType = BACKPACK_GIFT;//当前操作类型  0背包礼物  1余额购买礼物 2,随机礼包
        private TextView allBrushTv;
        private TextView allGift_value;
        private RecyclerView micRecycleView;
        private List<RoomUser> micUserBeans;
        private MicAdapter micAdapter;
        private TextView allSend;
        /**
         * Set to true by the select-all button and cleared when a single user is tapped or the mic
         * list is replaced; while true, "give all backpack gifts" is refused.
         */
        private boolean isSelAllSend;
        /**
         * The backpack item last tapped. After a successful backpack send its stock count is
         * reduced.
         */
        private BackPackBean pitchBackPackBean;
        private CommDialog mDialog;
        /**
         * Total backpack count a non-ALL send will use: the chosen count times the number of
         * chosen users. After success it is subtracted from pitchBackPackBean.
         */
        private int sendGiftNum = 0;
        /**
         * Index of the selected item in each tab's list, with -1 for none; each reload of a list
         * resets its index to -1.
         */
        private int lastChoseBackPackGift = -1;
        private int lastChoseGift = -1;
        private int lastChoseRandomGift = -1;
        /**
         * Stock of the chosen backpack item, read on each backpack send. In ALL mode it is sent as
         * gift_num and set to zero after success.
         */
        private int allGiftNum = 0;
        private boolean lucky_egg;
        private LinearLayout oneMicLayout;
        private ImageView oneMicImg, allMicIv;
        private TextView oneMicName;
        /**
         * Time in milliseconds of the last balance request; getMyAccount uses it to serve the
         * cached balance for two minutes.
         */
        private long lastSmashTime = 0;
        private int room_id;

        /**
         * room_id is sent with every gift request. lucky_egg is stored but is not read by any
         * shown method.
         */
        public Builder(Context context, boolean lucky_egg, int room_id) {
            this.context = context;
            this.lucky_egg = lucky_egg;
            this.room_id = room_id;
            // Inflated with no parent, so the popup gets its size from the PopupWindow's
            // MATCH_PARENT by WRAP_CONTENT parameters.
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.room_gift_layout, null, true);
            giftNumChose = mPopupLayout.findViewById(R.id.giftNumChose);
            giftSend = mPopupLayout.findViewById(R.id.giftSend);
            giftCount = mPopupLayout.findViewById(R.id.giftCount);
            giftBnlancePay = mPopupLayout.findViewById(R.id.giftBnlancePay);
            giftBnlance = mPopupLayout.findViewById(R.id.giftBnlance);
            giftBnlanceText = mPopupLayout.findViewById(R.id.giftBnlanceText);
            roomPackageGiftLayoutView = mPopupLayout.findViewById(R.id.packageGiftLayout);
            giftLayout = mPopupLayout.findViewById(R.id.giftLayout);
            roomRandomGiftLayoutView = mPopupLayout.findViewById(R.id.randomGiftLayout);
            micRecycleView = mPopupLayout.findViewById(R.id.micRecycleView);
            allSend = mPopupLayout.findViewById(R.id.allSend);
            allBrushTv = mPopupLayout.findViewById(R.id.allBrush_tv);
            allGift_value = mPopupLayout.findViewById(R.id.allGift_value);
            gigtTv = mPopupLayout.findViewById(R.id.gigtTv);
            knapsackTv = mPopupLayout.findViewById(R.id.knapsackTv);
            allMicIv = mPopupLayout.findViewById(R.id.allMicIv);
            randomTv = mPopupLayout.findViewById(R.id.randomTv);
            knapsackLineTv = mPopupLayout.findViewById(R.id.knapsackLineTv);
            giftLineTv = mPopupLayout.findViewById(R.id.giftLineTv);
            randomLineTv = mPopupLayout.findViewById(R.id.randomLineTv);
            oneMicLayout = mPopupLayout.findViewById(R.id.oneMicLayout);
            oneMicImg = mPopupLayout.findViewById(R.id.oneMicImg);
            oneMicName = mPopupLayout.findViewById(R.id.oneMicName);
            // The count chooser has to be wired before initEvent, because the send path reads the
            // count label that this listener writes.
            giftNumChose.setOnItemClickListener(onItemClickListener);
            initRecycler();
            initEvent();
        }

        /**
         * Creates the empty lists first, because the adapter and the three gift layout views are
         * bound to these same list objects. Later loads clear and refill them in place and never
         * replace them.
         */
        private void initRecycler() {
            giftBeans = new ArrayList<>();
            backPackBeans = new ArrayList<>();
            magicBeans = new ArrayList<>();
            micUserBeans = new ArrayList<>();
            randomGiftList = new ArrayList<>();
            micAdapter = new MicAdapter(micUserBeans, context);
            // One row, scrolling sideways: each mic user gets a cell in a single horizontal strip.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            micRecycleView.setLayoutManager(layoutManager);
            micRecycleView.setAdapter(micAdapter);
            // Tapping a user makes them the only recipient. Every other user is unmarked,
            // select-all mode ends and the select-all button goes back to its plain look.
            micAdapter.setOnItemClickListener((postion, name) -> {
                giftNumChose.setVisibility(View.GONE);
                for (RoomUser bean : micUserBeans) {
                    bean.setChose(false);
                }
                // postion comes from the adapter, so it indexes micUserBeans, the list the adapter
                // shows.
                micUserBeans.get(postion).setChose(true);
                allSend.setBackgroundResource(R.drawable.border_all_nor_mic);
                allMicIv.setImageResource(R.drawable.ic_default_avatar);
                isSelAllSend = false;
                micAdapter.notifyDataSetChanged();
            });
        }

        /**
         * Single-recipient mode: copies the given users, shows the one-user card for the first of
         * them and hides the list. The select-all button becomes a "资料" button whose tag holds
         * that user's id, and the allSend handler reads it to open the profile.
         */
        public void setMicUser(List<RoomUser> micUser) {
            micUserBeans.clear();
            micUserBeans.addAll(micUser);
            oneMicLayout.setVisibility(View.VISIBLE);
            micRecycleView.setVisibility(View.INVISIBLE);
            // With an empty list the card stays visible but keeps its old avatar, name and button
            // tag.
            if (micUserBeans.size() > 0) {
                RoomUser bean = micUser.get(0);
                GlideUtils.getGlideUtils().glideLoadToImg(context, bean.getAvatar(), oneMicImg);
                oneMicName.setText(bean.getName());
                allSend.setBackgroundResource(R.drawable.border_all_mic);
                allSend.setText("资料");
                allSend.setTag(String.valueOf(bean.getId()));
            }
        }

        /**
         * 数量旋转框选择
         */
        private GiftCountChoseView.OnItemClickListener onItemClickListener = new GiftCountChoseView.OnItemClickListener() {
            // A pick of "all" sets the label to "ALL". Both send paths compare the label with
            // "ALL" to choose whole-stock mode; any other pick shows the number, and getNum() then
            // supplies the count.
            @Override
            public void selectnum(int num, String text) {
                giftNumChose.setVisibility(View.GONE);
                if (text.equals("all")) {
                    giftCount.setText("ALL");
                } else {
                    giftCount.setText(String.valueOf(num));
                }
            }
        };

        private void initEvent() {
            // Each tap goes through the debounced sendGift() below.
            giftSend.setOnClickListener(v -> {
                sendGift();
            });
            //选择数量
            giftCount.setOnClickListener(v -> {
                // The count label works as a toggle for the chooser panel; most other taps in the
                // popup close it.
                int visibility = giftNumChose.getVisibility();
                if (visibility == View.VISIBLE) {
                    giftNumChose.setVisibility(View.GONE);
                } else {
                    giftNumChose.setVisibility(View.VISIBLE);
                }
            });
            //转账
            giftBnlancePay.setOnClickListener(v -> {
                // The pay button only forwards to the host; the popup does no top-up of its own.
                if (giftListener != null) {
                    giftListener.pay();
                }
            });
            // Balance-gift tab. It shows the balance row and hides the backpack total and "give
            // all" control, and it removes the "all" count option, because whole-stock mode only
            // makes sense for backpack items.
            gigtTv.setOnClickListener(v -> {
                roomPackageGiftLayoutView.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                roomRandomGiftLayoutView.setVisibility(View.GONE);
                // Same as ROOM_GIFT; the send path branches on this value.
                currentOperateType = 1;
                clearTitleTvState();
                gigtTv.setTextColor(context.getResources().getColor(R.color.color_9551ff));
                gigtTv.setTextSize(15.0f);
                giftLineTv.setVisibility(View.VISIBLE);
                allBrushTv.setVisibility(View.INVISIBLE);
                giftBnlance.setVisibility(View.VISIBLE);
                giftBnlancePay.setVisibility(View.VISIBLE);
                giftBnlanceText.setVisibility(View.VISIBLE);
                allGift_value.setVisibility(View.INVISIBLE);
                giftNumChose.allTv.setVisibility(View.GONE);
                giftNumChose.all.setVisibility(View.GONE);
                // A leftover "ALL" from the backpack tab would otherwise stay on the label even
                // though the "all" option is hidden here.
                if (giftCount.getText().toString().equals("ALL")) {
                    giftCount.setText(context.getString(R.string.gift_one));
                }
                // The gift list loads again only when it is empty, for example after an earlier
                // request failed.
                if (giftBeans.size() == 0) {
                    getGiftList();
                }
            });
            // Backpack tab: shows the backpack total and "give all" control, hides the balance row
            // and brings back the "all" count option.
            knapsackTv.setOnClickListener(v -> {
                roomRandomGiftLayoutView.setVisibility(View.GONE);
                roomPackageGiftLayoutView.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);
                currentOperateType = 0;
                clearTitleTvState();
                knapsackTv.setTextColor(context.getResources().getColor(R.color.color_9551ff));
                knapsackTv.setTextSize(15.0f);
                knapsackLineTv.setVisibility(View.VISIBLE);
                allBrushTv.setVisibility(View.VISIBLE);
                giftBnlance.setVisibility(View.GONE);
                giftBnlancePay.setVisibility(View.GONE);
                giftBnlanceText.setVisibility(View.GONE);
                allGift_value.setVisibility(View.VISIBLE);
                giftNumChose.allTv.setVisibility(View.VISIBLE);
                giftNumChose.all.setVisibility(View.VISIBLE);
                // The backpack total stays hidden when the backpack is empty.
                if (backPackBeans != null) {
                    if (backPackBeans.size() == 0) {
                        allGift_value.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Random-box tab: laid out like the balance tab, and it also loads the box list if it
            // is empty.
            randomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roomRandomGiftLayoutView.setVisibility(View.VISIBLE);
                    roomPackageGiftLayoutView.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.GONE);
                    currentOperateType = 2;
                    clearTitleTvState();
                    randomTv.setTextColor(context.getResources().getColor(R.color.color_9551ff));
                    randomTv.setTextSize(15.0f);
                    randomLineTv.setVisibility(View.VISIBLE);
                    allBrushTv.setVisibility(View.INVISIBLE);
                    giftBnlance.setVisibility(View.VISIBLE);
                    giftBnlancePay.setVisibility(View.VISIBLE);
                    giftBnlanceText.setVisibility(View.VISIBLE);
                    allGift_value.setVisibility(View.INVISIBLE);
                    giftNumChose.allTv.setVisibility(View.GONE);
                    giftNumChose.all.setVisibility(View.GONE);
                    if (giftCount.getText().toString().equals("ALL")) {
                        giftCount.setText(context.getString(R.string.gift_one));
                    }
                    if (randomGiftList.size() == 0) {
                        getRandomGiftList();
                    }
                }
            });

            // Keeps a single selection in the balance gift list. Only the previous pick is
            // unmarked, not the whole list, so this depends on lastChoseGift staying accurate.
            giftLayout.setListener(new IGiftSelectedListener() {
                @Override
                public void onGiftSelected(int position, GiftBean randomBean) {
                    giftNumChose.setVisibility(View.GONE);
                    // A repeat tap on the same gift skips the unmark, so the gift stays selected.
                    if (lastChoseGift != -1 && lastChoseGift != position) {
                        giftBeans.get(lastChoseGift).setChose(false);
                    }
                    giftBeans.get(position).setChose(true);
                    lastChoseGift = position;
                    giftLayout.updateUi();
                }
            });

            // Same single-selection rule as the balance gift list, applied to the random box list.
            roomRandomGiftLayoutView.setListener(new IRandowGiftSelectListener() {
                @Override
                public void onRandomGiftSelected(int postion, RandomGiftBean bean) {
                    giftNumChose.setVisibility(View.GONE);
                    if (lastChoseRandomGift != -1 && lastChoseRandomGift != postion) {
                        randomGiftList.get(lastChoseRandomGift).setChose(false);
                    }
                    randomGiftList.get(postion).setChose(true);
                    lastChoseRandomGift = postion;
                    roomRandomGiftLayoutView.updateUi();
                }
            });

            // Backpack selection. It also stores the tapped item in pitchBackPackBean, which the
            // send response later uses to lower that item's stock.
            roomPackageGiftLayoutView.setListener(new IPackageGiftSelectedListener() {

                @Override
                public void onPackageGiftSelected(int postion, BackPackBean bean) {
                    giftNumChose.setVisibility(View.GONE);
                    // A smash-egg entry in the backpack grid is not a gift. It is handed to the
                    // host and leaves the current selection as it is.
                    if (bean instanceof BackSmashEggBean) {
                        if (giftListener != null) {
                            giftListener.click_egg();
                        }
                        return;
                    }
                    if (lastChoseBackPackGift != -1 && lastChoseBackPackGift != postion) {
                        // Guards against an index left over from a longer list.
                        if (lastChoseBackPackGift < backPackBeans.size()) {
                            backPackBeans.get(lastChoseBackPackGift).getGiftBean().setChose(false);
                        }
                    }
                    backPackBeans.get(postion).getGiftBean().setChose(true);
                    lastChoseBackPackGift = postion;
                    pitchBackPackBean = backPackBeans.get(postion);
                    roomPackageGiftLayoutView.updateUi();
                }

            });

            /**
             * 全选
             */
            allSend.setOnClickListener(v -> {
                // In single-user mode the button opens that user's profile, using the id stored in
                // its tag by setMicUser.
                if (allSend.getText().toString().equals("资料")) {
                    String send_user_id = String.valueOf(allSend.getTag());
                    if (!TextUtils.isEmpty(send_user_id)) {
                        if (giftListener != null) {
                            giftListener.lookUserInfo(send_user_id);
                        }
                    }
                } else {
                    // With no mic users there is nothing to select.
                    if (micUserBeans.size() == 0) {
                        return;
                    }
                    isSelAllSend = true;//表示全选点击了，未选中礼物赠送对象
                    int isAllNum = 0;
                    for (RoomUser bean : micUserBeans) {
                        if (bean.isChose()) {
                            isAllNum++;
                        }
                    }
                    // Toggle. If every user is already chosen it drops back to only the first
                    // user; otherwise it chooses everyone. Example: with 3 users and 1 chosen, one
                    // tap chooses all 3, and a second tap leaves only the first.
                    if (isAllNum == micUserBeans.size()) {
                        for (RoomUser bean : micUserBeans) {
                            bean.setChose(false);
                        }
                        if (micUserBeans.size() != 0) {
                            micUserBeans.get(0).setChose(true);
                        }
                        allSend.setBackgroundResource(R.drawable.border_all_nor_mic);
                        allMicIv.setImageResource(R.drawable.ic_default_avatar);
                    } else {
                        for (RoomUser bean : micUserBeans) {
                            bean.setChose(true);
                        }
                        allSend.setBackgroundResource(R.drawable.border_all_mic);
                        allMicIv.setImageResource(R.drawable.ic_default_avatar);
                    }
                    // With a single user both branches end with that user chosen, so the button
                    // always keeps the "all chosen" look.
                    if (micUserBeans.size() == 1) {
                        allSend.setBackgroundResource(R.drawable.border_all_mic);
                        allMicIv.setImageResource(R.drawable.ic_default_avatar);
                    }
                    micAdapter.notifyDataSetChanged();
                }
            });
            /**
             * 全部赠送
             */
            allBrushTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (micUserBeans.size() == 0) {
                        return;
                    }
                    // Give-all is refused while select-all mode is on, even if only one user is
                    // chosen.
                    if (isSelAllSend) {
                        MyToastUtil.showMyToast(context, "请选择一位麦上成员");
                        return;
                    }
                    // Marks every backpack item chosen so the grid shows what would be sent, then
                    // asks for confirmation; cancelling unmarks them.
                    if (backPackBeans != null && backPackBeans.size() > 0) {
                        for (BackPackBean bean : backPackBeans) {
                            bean.getGiftBean().setChose(true);
                        }
                        roomPackageGiftLayoutView.updateUi();
                        showSendAllGiftiDialog();
                    } else {
                        MyToastUtil.showMyToast(context, "暂无背包礼物");
                    }
                }
            });
        }

        /**
         * Resets all three tabs to the unselected look before the tapped tab highlights itself.
         * The backpack underline becomes INVISIBLE and the other two GONE, so only the backpack
         * underline keeps its layout space.
         */
        private void clearTitleTvState() {
            gigtTv.setTextColor(context.getResources().getColor(R.color.white));
            knapsackTv.setTextColor(context.getResources().getColor(R.color.white));
            randomTv.setTextColor(context.getResources().getColor(R.color.white));
            gigtTv.setTextSize(13.0f);
            knapsackTv.setTextSize(13.0f);
            randomTv.setTextSize(13.0f);
            giftLineTv.setVisibility(View.GONE);
            randomLineTv.setVisibility(View.GONE);
            knapsackLineTv.setVisibility(View.INVISIBLE);
        }

        /**
         * 神奇物品操作装扮
         */
        private void magicGoodsDressUp(String val) {
            // Sends the dress-up request for the chosen DressBean, with val as action_type. If no
            // item is chosen it only shows a toast.
            if (magicBeans != null && magicBeans.size() > 0) {
                int isChoseId = -1;
                // No early exit: if several items are marked, the id of the last one is used.
                for (int i = 0; i < magicBeans.size(); i++) {
                    DressBean dressBean = magicBeans.get(i);
                    if (dressBean.isChose()) {
                        isChoseId = dressBean.getId();
                    }
                }
                if (isChoseId == -1) {
                    MyToastUtil.showMyToast(context, "请选择商品");
                    return;
                }
                // TreeMap keeps the keys sorted for the signature. Here the sign is passed as its
                // own argument and not added to the map.
                Map<String, String> map = new TreeMap<>();
                map.put("id", String.valueOf(isChoseId));
                map.put("action_type", val);
                String sign = SignUtils.getSignStr(map);
                APIRequest.getRequestInterface().requestGoodsDressUp("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), String.valueOf(isChoseId), val, sign)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> value) {
                        // A success body shows its data string as a toast. Otherwise the error
                        // body's message is shown, or a generic network error if there is no body
                        // at all.
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject body = value.body();
                            if (body != null) {
                                DataStringBean data = new Gson().fromJson(value.body().toString(), DataStringBean.class);
                                if (!TextUtils.isEmpty(data.getData())) {
                                    MyToastUtil.showMyToast(context, data.getData());
                                }
                            } else {
                                if (errorBody != null) {
                                    String eStr = errorBody.string();
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(eStr));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            // An IOException while reading the error body is only printed.
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            // A NullPointerException thrown inside the handler is rethrown
                            // unchanged.
                            throw e;
                        } catch (Throwable e) {
                            // Any other non-fatal throwable goes to RxJavaPlugins.onError and is
                            // then thrown again inside a NullPointerException whose cause is the
                            // original.
                            Exceptions.throwIfFatal(e);
                            RxJavaPlugins.onError(e);
                            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                            wrapped.initCause(e);
                            throw wrapped;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }
        }

        /**
         * Each call creates a new dialog and keeps it in mDialog, so the callbacks below close the
         * dialog they belong to.
         */
        private void showSendAllGiftiDialog() {
            mDialog = new CommDialog(context, "小主是否全部送出背包的礼物？");
            mDialog.show();
            // The listener is set after show(), so the buttons only take effect once the dialog is
            // on screen.
            mDialog.setCommListener(new CommDialog.CommListener() {
                @Override
                public void sure() {
                    mDialog.dismiss();
                    sendAllGift();
                }

                @Override
                public void cancel() {
                    mDialog.dismiss();
                    cancleSendAll();
                }
            });
        }

        /**
         * Undoes the marking done by the "give all" tap, so a later single send does not see every
         * item as chosen.
         */
        private void cancleSendAll() {
            if (backPackBeans != null) {
                if (backPackBeans.size() > 0) {
                    for (BackPackBean bean : backPackBeans) {
                        bean.getGiftBean().setChose(false);
                    }
                    roomPackageGiftLayoutView.updateUi();
                }
            }
        }

        /**
         * Turns the button off for 400 ms so that a quick double tap cannot post the same gift
         * twice.
         */
        private void sendGift() {
            giftSend.setClickable(false);
            // The re-enable is posted to the button's own handler, so it runs on the main thread
            // even if the request is still in flight.
            giftSend.postDelayed(() -> giftSend.setClickable(true), 400);
            giftNumChose.setVisibility(View.GONE);
            sendGift(backPackBeans);
        }

        /**
         * Sends every backpack item to the chosen users. No gift id or count is sent, and the
         * server decides the amounts. When no positions were collected, mc_numbers is left out.
         */
        private void sendAllGift() {
            JsonArray jsonArray = new JsonArray();
            JsonArray position = new JsonArray();
            for (RoomUser bean : micUserBeans) {
                if (bean.isChose()) {
                    jsonArray.add(bean.getId());
                    position.add(bean.getPosition());
                }
            }
            // position stays empty only when no user is chosen, and then the request is sent
            // without mc_numbers.
            if (position.size() == 0) {
                sendAllGifts(jsonArray.toString(), null);
            } else {
                sendAllGifts(jsonArray.toString(), position.toString());
            }
            MobclickAgent.onEvent(context, "click_send_gift");
        }

        /**
         * Checks the current tab's selection and then hands off to sendAccountFirst. It collects
         * the chosen users' ids and mic positions as JSON arrays and counts them for the cost and
         * stock checks. All three branches refuse the send with a toast when no user or no item is
         * chosen.
         */
        private void sendGift(List<BackPackBean> backPackBeans) {
            // Backpack branch: the limit is the chosen item's stock, not the credit balance.
            if (currentOperateType == BACKPACK_GIFT) {
                JsonArray jsonArray = new JsonArray();
                JsonArray position = new JsonArray();
                int isChoseId = -1;
                int isMicId = 0;
                int isChoseGiftNum = 0;
                // isChoseId only signals whether any user is chosen; the id arrays are built from
                // every chosen user.
                for (RoomUser bean : micUserBeans) {
                    if (bean.isChose()) {
                        isMicId++;
                        jsonArray.add(bean.getId());
                        position.add(bean.getPosition());
                        isChoseId = bean.getId();
                    }
                }
                int gift_id = -1;
                // The loop does not break, so if several items are marked (as after "give all"),
                // the last one sets the gift and the stock.
                for (BackPackBean bean : backPackBeans) {
                    if (bean.getGiftBean().isChose()) {
                        gift_id = bean.getGiftBean().getId();
                        isChoseGiftNum = bean.getNumber();
                    }
                }
                // Saved for the ALL branch below and for the gift_num sent in ALL mode.
                allGiftNum = isChoseGiftNum;
                if (isChoseId == -1) {
                    MyToastUtil.showMyToast(context, "请选择要赠送的人");
                    return;
                } else {
                    if (gift_id == -1) {
                        MyToastUtil.showMyToast(context, "请选择要赠送的礼物");
                        return;
                    } else {
                        if (!giftCount.getText().toString().equals("ALL")) {
                            // Example: count 5 to 2 users needs 10. With stock 8, 8 − 10 = −2 and
                            // the send is refused; with stock 12 it goes ahead and 10 are later
                            // taken off.
                            sendGiftNum = giftNumChose.getNum() * isMicId;
                            int packageNum = isChoseGiftNum - sendGiftNum;
                            if (packageNum < 0) {
                                MyToastUtil.showMyToast(context, "背包礼物不足");
                                return;
                            }
                        } else {
                            // In ALL mode the request count is the chosen item's whole stock
                            // (allGiftNum, set at 615). It is not multiplied by the number of
                            // chosen users; zero stock, or stock that cannot cover that count for
                            // every chosen user, is refused.
                            sendGiftNum = allGiftNum;
                            if (allGiftNum == 0) {
                                MyToastUtil.showMyToast(context, "背包礼物不足");
                                return;
                            }
                            int packageNum = isChoseGiftNum - sendGiftNum * isMicId;
                            if (packageNum < 0) {
                                MyToastUtil.showMyToast(context, "背包礼物不足");
                                return;
                            }
                        }
                    }
                }
                // position is empty only when no user is chosen, which the checks above have
                // already refused, so in practice mc_numbers is always sent from here.
                if (position.size() == 0) {
                    sendAccountFirst(jsonArray.toString(), gift_id, null);
                } else {
                    sendAccountFirst(jsonArray.toString(), gift_id, position.toString());
                }
            } else if (currentOperateType == ROOM_GIFT) {
                // Balance branch: the limit is the credit balance, and a shortfall also opens the
                // pay flow.
                JsonArray jsonArray = new JsonArray();
                JsonArray position = new JsonArray();
                int isChoseId = -1;
                int isMicId = 0;
                int isChoseGiftNum = 0;
                for (RoomUser bean : micUserBeans) {
                    if (bean.isChose()) {
                        isMicId++;
                        jsonArray.add(bean.getId());
                        position.add(bean.getPosition());
                        isChoseId = bean.getId();
                    }
                }
                // isChoseGiftNum holds the gift's unit value, not a stock count. The last chosen
                // gift wins.
                int gift_id = -1;
                for (GiftBean bean : giftBeans) {
                    if (bean.isChose()) {
                        gift_id = bean.getId();
                        isChoseGiftNum = bean.getValue();
                    }
                }
                if (isChoseId == -1) {
                    MyToastUtil.showMyToast(context, "请选择要赠送的人");
                    return;
                } else {
                    if (gift_id == -1) {
                        MyToastUtil.showMyToast(context, "请选择要赠送的礼物");
                        return;
                    } else {
                        // The balance is parsed from the label that getMyAccount and the send
                        // responses fill in, not read again from the server.
                        int allGiftValue = Integer.parseInt(giftBnlance.getText().toString());
                        // Cost is count × unit value × recipients. Example: 3 gifts worth 10 to 2
                        // users cost 60. A balance of 100 passes; with 4 users the cost is 120 and
                        // the send is refused.
                        int giftValue = giftNumChose.getNum() * isChoseGiftNum * isMicId;
                        int value = allGiftValue - giftValue;
                        if (value < 0) {
                            MyToastUtil.showMyToast(context, "余额不足");
                            if (giftListener != null) {
                                giftListener.pay();
                            }
                            return;
                        }
                    }
                }
                if (position.size() == 0) {
                    sendAccountFirst(jsonArray.toString(), gift_id, null);
                } else {
                    sendAccountFirst(jsonArray.toString(), gift_id, position.toString());
                }
            } else {
                // Random-box branch: the same balance check as the balance branch, using the box's
                // value.
                JsonArray jsonArray = new JsonArray();
                JsonArray position = new JsonArray();
                int isChoseId = -1;
                int isMicId = 0;
                int isChoseGiftNum = 0;
                for (RoomUser bean : micUserBeans) {
                    if (bean.isChose()) {
                        isMicId++;
                        jsonArray.add(bean.getId());
                        position.add(bean.getPosition());
                        isChoseId = bean.getId();
                    }
                }
                int gift_id = -1;
                // The last chosen box wins, and its value is used in the cost check below.
                for (RandomGiftBean bean : randomGiftList) {
                    if (bean.isChose()) {
                        gift_id = bean.getId();
                        isChoseGiftNum = bean.getValue();
                    }
                }
                if (isChoseId == -1) {
                    MyToastUtil.showMyToast(context, "请选择要赠送的人");
                    return;
                } else {
                    if (gift_id == -1) {
                        MyToastUtil.showMyToast(context, "请选择要赠送的礼物");
                        return;
                    } else {
                        int allGiftValue = Integer.parseInt(giftBnlance.getText().toString());
                        int giftValue = giftNumChose.getNum() * isChoseGiftNum * isMicId;
                        int value = allGiftValue - giftValue;
                        if (value < 0) {
                            MyToastUtil.showMyToast(context, "余额不足");
                            if (giftListener != null) {
                                giftListener.pay();
                            }
                            return;
                        }
                    }
                }
                if (position.size() == 0) {
                    Log.e("Builder", "打印内容为: null");
                    sendAccountFirst(jsonArray.toString(), gift_id, null);
                } else {
                    Log.e("Builder", "打印内容为: Not null");
                    sendAccountFirst(jsonArray.toString(), gift_id, position.toString());
                }
            }
        }

        /**
         * Records the analytics event, then sends random boxes to their own endpoint and backpack
         * and balance gifts to the shared gift endpoint.
         */
        private void sendAccountFirst(String toUser, int giftId, String position) {
            MobclickAgent.onEvent(context, "click_send_gift");
            // Uses the field, not a parameter, so the tab open at send time picks the endpoint.
            if (currentOperateType == RANDOM_GIFT) {
                sendRandomGift(toUser, giftId, position);
            } else {
                sendGift(toUser, giftId, currentOperateType, backPackBeans, position);
            }
        }

        /**
         * Posts a box purchase. On success it shows the new balance from the response, caches it,
         * and hands the signed options to the host through sendRandomGift.
         */
        private void sendRandomGift(String touser, int giftId, String position) {
            Map<String, String> options = new TreeMap<>();
            options.put("box_id", String.valueOf(giftId));
            // mc_numbers is added only when positions were collected; null leaves the key out.
            if (position != null) {
                options.put("mc_numbers", position);
            }
            options.put("room_id", String.valueOf(room_id));
            options.put("to", touser);
            // The signature is computed before the "sign" key is added, so it covers every other
            // key and not itself.
            String sign = SignUtils.getSignStr(options);
            options.put("sign", sign);
            APIRequest.getRequestInterface().postSendRandomGift("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), options)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<JsonObject>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<JsonObject> value) {
                    try {
                        ResponseBody errorBody = value.errorBody();
                        JsonObject body = value.body();
                        if (body != null) {
                            // A success body is expected to carry data.credit_balance. The value
                            // is shown and then parsed back from the label to save it as an int.
                            JsonObject data = body.getAsJsonObject("data");
                            String credit_balance = String.valueOf(data.get("credit_balance"));
                            giftBnlance.setText(String.valueOf(credit_balance));
                            // Updating this cache keeps the two-minute cached path in getMyAccount
                            // in step with the balance after the purchase.
                            PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE", Integer.valueOf(giftBnlance.getText().toString()));
                            if (giftListener != null) {
                                giftListener.sendRandomGift(options);
                            }
                        } else {
                            if (errorBody != null) {
                                String eStr = errorBody.string();
                                LogUtil.e("GiftPopupWindow", "" + HttPErrorUtils.getHttpErrorStr(eStr));
                                MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(eStr));
                            } else {
                                MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * Posts the "give all backpack gifts" request. The host's cancel() runs before the
         * request, without waiting for its result.
         */
        private void sendAllGifts(String toUser, String position) {
            if (giftListener != null) {
                giftListener.cancel();
            }
            // Sorted map, as the other signed requests use.
            Map<String, String> options = new TreeMap<>();
            options.put("room_id", String.valueOf(room_id));
            options.put("to", toUser);
            if (position != null) {
                options.put("mc_numbers", position);
            }
            String sign = SignUtils.getSignStr(options);
            options.put("sign", sign);
            APIRequest.getRequestInterface().postendKnapsackAllGift("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), options).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<JsonObject>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<JsonObject> value) {
                    Log.e("GiftPopupWindow", "sendAllGifts--onNext==");
                    try {
                        ResponseBody errorBody = value.errorBody();
                        JsonObject body = value.body();
                        if (body != null) {
                            MyToastUtil.showMyToast(context, "赠送成功");
                            // On success the backpack is cleared locally and not fetched again.
                            // calculateAllGiftValue then hides the total and hands the grid an
                            // empty list.
                            backPackBeans.clear();
                            lastChoseBackPackGift = -1;
                            calculateAllGiftValue(backPackBeans);
                        } else {
                            if (errorBody != null) {
                                String eStr = errorBody.string();
                                MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(eStr));
                                LogUtil.e("GiftPopupWindow", HttPErrorUtils.getHttpErrorStr(eStr));
                            } else {
                                MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.e("GiftPopupWindow", "sendAllGifts----e.toString()====" + e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                }

                @Override
                public void onComplete() {

                }
            });
        }

        /**
         * Posts one gift, either from the backpack or bought from the balance. The parameters are
         * captured so the response handler uses the values from send time, even if the user
         * switches tabs before it returns.
         */
        private void sendGift(String toUser, final int giftId, final int currentOperateType, final List<BackPackBean> backPackBeans, String position) {
            // A new nonce for each request, which is also covered by the signature.
            String uuid = UUIDUtils.generateUUID();
            Map<String, String> options = new TreeMap<>();
            options.put("gift_id", String.valueOf(giftId));
            // In ALL mode gift_num is the whole stock of the item (allGiftNum); otherwise it is
            // the per-user count from the chooser.
            if (giftCount.getText().toString().equals("ALL")) {
                options.put("gift_num", String.valueOf(allGiftNum));
            } else {
                options.put("gift_num", String.valueOf(giftNumChose.getNum()));
            }
            options.put("nonce", uuid);
            options.put("room_id", String.valueOf(room_id));
            options.put("to", toUser);
            // Always sent as 0 from this popup.
            options.put("private", String.valueOf(0));
            if (position != null) {
                options.put("mc_numbers", position);
            }
            // from_backpack=1 appears only for backpack sends; balance sends leave the key out.
            if (currentOperateType == 0) {
                options.put("from_backpack", String.valueOf(1));
            }
            // Signed over every key set above, before "sign" itself is added.
            String sign = SignUtils.getSignStr(options);
            options.put("sign", sign);
            APIRequest.getRequestInterface().postSendGift("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), options).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<JsonObject> value) {
                            try {
                                ResponseBody errorBody = value.errorBody();
                                JsonObject body = value.body();
                                // On success, a backpack send lowers the local stock and
                                // recalculates the total, while a balance send shows and caches
                                // the new balance. Random boxes never reach this method.
                                if (body != null) {
                                    MyToastUtil.showMyToast(context, "赠送成功");
                                    if (currentOperateType == 0) {//背包礼物
                                        if (pitchBackPackBean != null) {
                                            for (BackPackBean bean : backPackBeans) {
                                                // If the stored item's gift id no longer matches the
                                                // gift that was sent, it is pointed at the first
                                                // list entry with that id, so the deduction lands on
                                                // the right item.
                                                if (pitchBackPackBean.getGiftBean().getId() != giftId) {
                                                    if (bean.getGiftBean().getId() == giftId) {
                                                        pitchBackPackBean = bean;
                                                        break;
                                                    }
                                                }
                                            }
                                            // An ALL send empties the item; otherwise the whole
                                            // amount counted in sendGift, count × recipients, is
                                            // subtracted.
                                            if (giftCount.getText().toString().equals("ALL")) {//赠送全部
                                                pitchBackPackBean.setNumber(0);
                                                allGiftNum = 0;
                                            } else {
                                                pitchBackPackBean.setNumber(pitchBackPackBean.getNumber() - sendGiftNum);
                                            }
                                        }
                                        calculateAllGiftValue(backPackBeans);
                                        roomPackageGiftLayoutView.updateUi();
                                    } else if (currentOperateType == 1) {//余额购买礼物
                                        // The new balance is read from data.credit_balance, shown,
                                        // and cached for getMyAccount.
                                        JsonObject dataJson = body.getAsJsonObject("data");
                                        String credit_balance = String.valueOf(dataJson.get("credit_balance"));
                                        giftBnlance.setText(String.valueOf(credit_balance));
                                        PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE", Integer.valueOf(giftBnlance.getText().toString()));
                                    }
                                } else {
                                    if (errorBody != null) {
                                        String eStr = errorBody.string();
                                        LogUtil.e("GiftPopupWindow", HttPErrorUtils.getHttpErrorStr(eStr));
                                        MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(eStr));
                                    } else {
                                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * Optional. Every listener call in the builder checks for null first.
         */
        public Builder setUserListener(GiftListener listener) {
            giftListener = listener;
            return this;
        }

        /**
         * Call after the listener is set, if one is used; the window reads it through this builder
         * at dismiss time.
         */
        public GiftPopupWindow build() {
            return new GiftPopupWindow(this);
        }

        /**
         * Multi-user mode: replaces the mic list, shows it instead of the single-user card, and
         * resets the button to "全选" with select-all mode off. The first user is preselected if not
         * already chosen, so a send has a default recipient.
         */
        public void send_mic_info(List<RoomUser> list) {
            micUserBeans.clear();
            micUserBeans.addAll(list);
            oneMicLayout.setVisibility(View.GONE);
            micRecycleView.setVisibility(View.VISIBLE);
            allSend.setBackgroundResource(R.drawable.border_all_nor_mic);
            isSelAllSend = false;
            allSend.setText("全选");
            // An empty list skips preselection and leaves no one chosen, so sends are refused
            // until users arrive.
            if (micUserBeans != null && !micUserBeans.isEmpty()) {
                if (!micUserBeans.get(0).isChose()) {
                    micUserBeans.get(0).setChose(true);
                }
                Log.e("表情设置","="+micUserBeans.get(0).isChose());
            }
            micAdapter.notifyDataSetChanged();
        }

        /**
         * Fires four independent requests whose responses may arrive in any order, each updating
         * only its own list or label. isLucky_egg is not read here.
         */
        private void getData(boolean isLucky_egg) {
            getGiftList();
            getKnapasckList();
            getRandomGiftList();
            getMyAccount();
        }

        /**
         * 背包礼物
         */
        private void getKnapasckList() {
            // Reads up to 50 backpack entries from offset 0; responses are delivered on the main
            // thread, where the views are touched.
            APIRequest.getRequestInterface().getKnapasckList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, 50)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<JsonObject> value) {
                            try {
                                ResponseBody errorBody = value.errorBody();
                                JsonObject body = value.body();
                                if (body != null) {
                                    // The backpack array is read from data.backpack in the
                                    // response body.
                                    JsonObject asJsonObject = body.get("data").getAsJsonObject();
                                    JsonArray asJsonArray = asJsonObject.get("backpack").getAsJsonArray();
                                    // The list is cleared in place and the selected index reset
                                    // before refilling, so no old index points into the new
                                    // contents.
                                    backPackBeans.clear();
                                    lastChoseBackPackGift = -1;
                                    for (JsonElement jsonElement : asJsonArray) {
                                        BackPackBean dataBean = new Gson().fromJson(jsonElement, BackPackBean.class);
                                        backPackBeans.add(dataBean);
                                    }
                                    calculateAllGiftValue(backPackBeans);
                                } else {
                                    if (errorBody != null) {
                                        String eStr = errorBody.string();
                                        LogUtil.e("GiftPopupWindow", HttPErrorUtils.getHttpErrorStr(eStr));
                                        MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(eStr));
                                    } else {
                                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * 计算背包礼物的礼物总价值
         */
        private void calculateAllGiftValue(List<BackPackBean> backPackBeans) {
            // Totals number × unit value over all items and shows it, keeping the label visible
            // only while the backpack tab is open. An empty list hides the label. Either way the
            // grid is reloaded.
            if (backPackBeans.size() > 0) {
                int allGiftValue = 0;
                for (int i = 0; i < backPackBeans.size(); i++) {
                    // The product comes back from ArithUtils.mul as a string and is parsed as an
                    // int. Example: 3 items worth 10 and 2 worth 5 give 30 + 10 = 40.
                    int giftValue = Integer.valueOf(ArithUtils.mul(String.valueOf(backPackBeans.get(i).getNumber()), String.valueOf(backPackBeans.get(i).getGiftBean().getValue())));
                    allGiftValue += giftValue;
                }
                Log.e("GiftPopupWindow", "allGiftValue==" + allGiftValue);
                // A load that finishes while another tab is open sets the text but does not show
                // the label.
                if (currentOperateType == BACKPACK_GIFT) {
                    allGift_value.setVisibility(View.VISIBLE);
                }
                allGift_value.setText(String.valueOf(allGiftValue));
            } else {
                allGift_value.setVisibility(View.INVISIBLE);
            }
            // Every caller passes the builder's own list, so reloading from the field shows the
            // same data the total was computed from.
            roomPackageGiftLayoutView.initData(this.backPackBeans);
        }

        /**
         * 获取礼物列表
         */
        private void getGiftList() {
            // Reads up to 100 balance gifts from data.gifts, replaces the list in place and resets
            // the selection.
            APIRequest.getRequestInterface().getGiftList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, 100)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<JsonObject>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<JsonObject> value) {
                    try {
                        ResponseBody errorBody = value.errorBody();
                        JsonObject body = value.body();
                        if (body != null) {
                            JsonObject asJsonObject = body.get("data").getAsJsonObject();
                            // Unlike the random box response, the gifts sit one level down, in the
                            // "gifts" array under data.
                            JsonArray asJsonArray = asJsonObject.get("gifts").getAsJsonArray();
                            giftBeans.clear();
                            lastChoseGift = -1;
                            for (JsonElement jsonElement : asJsonArray) {
                                GiftBean giftBean = new Gson().fromJson(jsonElement, GiftBean.class);
                                giftBeans.add(giftBean);
                            }
                            giftLayout.initData(giftBeans);
                        } else {
                            if (errorBody != null) {
                                String eStr = errorBody.string();
                                LogUtil.e("GiftPopupWindow", HttPErrorUtils.getHttpErrorStr(eStr));
                                MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(eStr));
                            } else {
                                MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        }

        /**
         * Reads up to 100 random boxes and replaces randomGiftList in place, resetting its
         * selection.
         */
        private void getRandomGiftList() {
            APIRequest.getRequestInterface().getRandomGiftList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), 0, 100)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<JsonObject>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<JsonObject> value) {
                    try {
                        ResponseBody errorBody = value.errorBody();
                        JsonObject body = value.body();
                        if (body != null) {
                            // Here data is the array itself, not an object that wraps it.
                            JsonArray asJsonArray = body.get("data").getAsJsonArray();
                            randomGiftList.clear();
                            lastChoseRandomGift = -1;
                            for (JsonElement jsonElement : asJsonArray) {
                                RandomGiftBean giftBean = new Gson().fromJson(jsonElement, RandomGiftBean.class);
                                randomGiftList.add(giftBean);
                            }
                            roomRandomGiftLayoutView.initData(randomGiftList);
                        } else {
                            if (errorBody != null) {
                                String eStr = errorBody.string();
                                LogUtil.e("GiftPopupWindow", HttPErrorUtils.getHttpErrorStr(eStr));
                                MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(eStr));
                            } else {
                                MyToastUtil.showMyToast(context, "网络连接错误,请重试");

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        }


        /**
         * 我的信息
         */
        private void getMyAccount() {
            // Fetches the balance at most once every two minutes and otherwise shows the cached
            // CREDIT_BALANCE value. Example: after a fetch at 0 s, showing the popup at 90 s uses
            // the cache, while at 130 s it fetches again.
            Date now = new Date(System.currentTimeMillis());
            // 2 × 60 × 1000 = 120000 ms. lastSmashTime starts at 0, so the first call always
            // fetches.
            if (now.getTime() - lastSmashTime < 2 * 60 * 1000) {
                int balance = PreferencesUtils.getInstance().getPreferenceInt("CREDIT_BALANCE");
                giftBnlance.setText(String.valueOf(balance));
            } else {
                lastSmashTime = now.getTime();
                APIRequest.getRequestInterface().getUserAccounts("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject body = value.body();
                            if (body != null) {
                                JsonObject bodyData = body.getAsJsonObject("data");
                                // credit_balance is read as an int here, shown and cached for the
                                // two-minute window.
                                int giftBnlances = bodyData.get("credit_balance").getAsInt();
                                giftBnlance.setText(String.valueOf(giftBnlances));
                                PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE", giftBnlances);
                            } else {
                                if (errorBody != null) {
                                    String eStr = errorBody.string();
                                    LogUtil.e("GiftPopupWindow", HttPErrorUtils.getHttpErrorStr(eStr));
                                    MyToastUtil.showMyToast(context, "网络连接错误");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("GiftPopupWindow", e.toString());
                        MyToastUtil.showMyToast(context, "网络连接错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }

        /**
         * Callbacks to the host. cancel runs on every dismiss and before a give-all send. pay runs
         * on a tap of the pay button or a balance shortfall. lookUserInfo receives the single
         * user's id.
         */
        public interface GiftListener {
            void cancel();

            void pay();

            void lookUserInfo(String send_user_id);

            void lookRecord();

            /**
             * Called when a smash-egg entry in the backpack grid is tapped, in place of selecting
             * it.
             */
            void click_egg();

            /**
             * Receives the signed option map of a box purchase the server accepted, after the new
             * balance is shown.
             */
            void sendRandomGift(Map<String, String> options);
        }
    }

}

/*
 * Shows a full-width popup listing the online members of a chat room, so the user can pick one to
 * push onto or off a mic seat. The Builder inflates the layout and owns all list state, and the
 * popup wraps that layout. Each setData call clears the list and loads it in pages of 50. Normal
 * online members are fetched first, ordered by update time, and guests follow, ordered by enter
 * time. More pages load when the list is scrolled to the bottom and no request is in flight. Item
 * clicks go to ShareListener.pushOnMic, and every dismissal calls ShareListener.shareCancel.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.top.RoomUploadMicAdapter;
import com.belmevex.mould.live.bean.OnlineNumBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushOnMicSeatPopupWindow {
    private PopupWindow mPopupWindow;
    private Builder mBuilder;

    private PushOnMicSeatPopupWindow(Builder builder) {
        mBuilder = builder;
        View popupLayout = mBuilder.mPopupLayout;
        // The popup is focusable, takes outside touches and has a non-null background, so a tap
        // outside the content closes it.
        mPopupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popupLayout);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // This runs on any dismissal, whether from an outside tap, the back key or dismiss(), so
        // shareCancel is the single close notification.
        mPopupWindow.setOnDismissListener(() -> {
            if (mBuilder.shareListener != null)
                mBuilder.shareListener.shareCancel();
        });
        mPopupWindow.update();
    }

    public void dismiss() {
        // Calling this while the popup is hidden or already closed does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    public void showAtLocation(View view, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(view, gravity, x, y);
    }

    /**
     * The order matters: setClear resets the paging phase and cursors, and the mic map must be set
     * before getAllOnlineNum because each result callback reads it to flag members already on a
     * mic. The fetch uses yunxin_id, not room_id.
     */
    public void setData(int position, String tag, String yunxin_id, String room_id, Map<String, String> userForMicPosition) {
        mBuilder.setClear();
        mBuilder.setPosition(position);
        mBuilder.setTag(tag);
        mBuilder.setyunxin_id(yunxin_id);
        mBuilder.setuserForMicPosition(userForMicPosition);
        mBuilder.getAllOnlineNum();
        mBuilder.setroom_id(room_id);
    }

    public static class Builder {
        private View mPopupLayout;
        private Context context;
        private ListView numRecycle;

        private Builder.ShareListener shareListener;
        private List<com.belmevex.mould.live.bean.OnlineNumBean> onlineNumBeans;
        private RoomUploadMicAdapter onlineNumAdapter;

        /**
         * This is the page size for both queries. A normal-member page shorter than this ends the
         * normal phase.
         */
        private final int numCustomCount = 50;
        /**
         * When false, requests fetch normal online members. When true, they fetch guests. setClear
         * is the only method that sets it back to false.
         */
        private boolean loadCustom = false;//是否已经加载完非群主的人员
        /**
         * This is cleared when a request is sent and set again in its callback, so a scroll
         * reaching the bottom cannot start a second overlapping request.
         */
        private boolean isCanload = true;//能继续加载
        /**
         * These are paging cursors. Each callback sets the cursor to the value from the last
         * member it received, so the next request continues from there. Zero starts from the first
         * page.
         */
        private long updateTime = 0;
        private long enterTime = 0;
        private String room_id = "";
        private String yunxin_id = "";
        private Map<String, String> userForMicPosition;
        public Builder(Context mContext) {
            mPopupLayout = LayoutInflater.from(mContext).inflate(R.layout.push_on_mic_seat_window_layout, null, true);
            this.context = mContext;
            numRecycle = mPopupLayout.findViewById(R.id.numListView);
            initRecycler(mContext);
            initEvent();
        }

        private void initRecycler(Context mContext) {
            onlineNumBeans = new ArrayList<>();
            onlineNumAdapter = new RoomUploadMicAdapter(context, onlineNumBeans);
            // Clicks on adapter rows go through onShowUserInfo to the listener.
            onlineNumAdapter.setShowUserInfo(onShowUserInfo);
            numRecycle.setAdapter(onlineNumAdapter);
            numRecycle.setOnScrollListener(new AbsListView.OnScrollListener() {
                //布尔变量判断是否滚动到了底部
                boolean isSlidingToLast = false;
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Image loads are paused while the list moves and resumed once it settles.
                    if(scrollState==SCROLL_STATE_IDLE){ //当滚动停止时
                        Glide.with(mContext).resumeRequests();
                        //判断滚动到最底部
                        if(view.getLastVisiblePosition()==(view.getCount()-1) && isSlidingToLast) {
                            if (isCanload) {
                                getAllOnlineNum();
                            }
                        }
                    }else{
                        Glide.with(mContext).pauseRequests();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visiCount, int total) {
                    isSlidingToLast = total > 0 ? true : false;
                }
            });
        }

        public Builder setShareListener(Builder.ShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        public PushOnMicSeatPopupWindow build() {
            return new PushOnMicSeatPopupWindow(this);
        }

        public void setroom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setyunxin_id(String yunxin_id) {
            this.yunxin_id = yunxin_id;
        }
        public void setuserForMicPosition(Map<String, String> userForMicPosition) {
            this.userForMicPosition = userForMicPosition;
        }

        /**
         * The list is emptied without notifying the adapter; the next fetch callback does that.
         * isCanload is left as it is.
         */
        public void setClear() {
            loadCustom = false;
            onlineNumBeans.clear();
            updateTime = 0;
            enterTime = 0;
        }

        public void setTag(String tag) {
            onlineNumAdapter.setTag(tag);
        }

        public void setPosition(int position) {
            onlineNumAdapter.setPosition(position);
        }

        //获取全部在线用户，刚进房间时候
        private void getAllOnlineNum() {
            // This stays false until the callback for this request sets it back to true.
            isCanload = false;
            if (!loadCustom) {
                NIMClient.getService(ChatRoomService.class).
                        fetchRoomMembers(yunxin_id, MemberQueryType.ONLINE_NORMAL, updateTime, numCustomCount)
                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> chatRoomMemberList, Throwable throwable) {
                                isCanload = true;
                                // Any code other than 200 is handled like an empty page.
                                if (200 == code) {
                                    if (!EmptyUtils.isEmpty(chatRoomMemberList)) {
                                        for (ChatRoomMember chatRoomMember : chatRoomMemberList) {
                                            // The cursor is taken from each member in turn, so it
                                            // ends on the last member of the page.
                                            updateTime = chatRoomMember.getUpdateTime();
                                            OnlineNumBean bean = new OnlineNumBean(chatRoomMember.getAccount(), chatRoomMember.getAvatar(), chatRoomMember.getNick(), "falme");
                                            // A member is flagged as on a mic when its account id
                                            // is one of the map's keys.
                                            bean.setMic(userForMicPosition.containsKey(bean.getUserId()));
                                            if (MemberType.CREATOR.equals(chatRoomMember.getMemberType()))
                                                bean.setOwner(true);
                                            if (EmptyUtils.isNotEmpty(chatRoomMember.getExtension())) {
                                                Map<String, Object> extension = chatRoomMember.getExtension();
                                                // The level defaults to 1 when parsing the
                                                // extension's wealth value fails.
                                                int wealth = 1;
                                                try {
                                                    wealth = BaseUtils.Str2Num(extension.get("wealth"), 1);
                                                } catch (Exception e) {

                                                }
                                                bean.setSex((String) extension.get("sex"));
                                                bean.setLevel(String.valueOf(wealth));
                                                bean.setBirthday((String) extension.get("birthday"));
                                            } else {
                                                // Fixed defaults are used when the member has no
                                                // extension data.
                                                bean.setSex("F");
                                                bean.setLevel("1");
                                                bean.setBirthday("2000-01-01");
                                            }
                                            // Role levels are 1 for creator, 2 for admin and 3 for
                                            // everyone else. Only creator and admin get a role
                                            // string.
                                            if (chatRoomMember.getMemberType().getValue() == MemberType.CREATOR.getValue()) {
                                                bean.setRole("owner");
                                                bean.setRoleLevel(1);
                                            } else if (chatRoomMember.getMemberType().getValue() == MemberType.ADMIN.getValue()) {
                                                bean.setRole("manager");
                                                bean.setRoleLevel(2);
                                            } else {
                                                bean.setRoleLevel(3);
                                            }
                                            onlineNumBeans.add(bean);
                                        }
                                        // The whole accumulated list is re-sorted by
                                        // OnlineNumBean's own ordering after every normal page.
                                        Collections.sort(onlineNumBeans);
                                        onlineNumAdapter.notifyDataSetChanged();
                                        // A short page ends the normal phase. For example, if
                                        // pages return 50 and then 12 members, 12 < 50, so the
                                        // guest fetch starts at once without waiting for a scroll.
                                        if (chatRoomMemberList.size() < numCustomCount) {
                                            loadCustom = true;
                                            getAllOnlineNum();
                                        }
                                    } else {
                                        onlineNumAdapter.notifyDataSetChanged();
                                        // An empty or failed normal page also moves straight on to
                                        // guests.
                                        loadCustom = true;
                                        getAllOnlineNum();
                                    }
                                } else {
                                    onlineNumAdapter.notifyDataSetChanged();
                                    loadCustom = true;
                                    getAllOnlineNum();
                                }
                            }
                        });
            } else {
                // The guest phase never switches phase again, so later guest pages load only
                // through the bottom-of-list scroll. Guests are appended in arrival order without
                // sorting.
                NIMClient.getService(ChatRoomService.class).
                        fetchRoomMembers(yunxin_id, MemberQueryType.GUEST, enterTime, numCustomCount)
                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> chatRoomMemberList, Throwable throwable) {
                                isCanload = true;
                                if (200 == code) {
                                    if (!EmptyUtils.isEmpty(chatRoomMemberList)) {
                                        for (ChatRoomMember chatRoomMember : chatRoomMemberList) {
                                            enterTime = chatRoomMember.getEnterTime();
                                            OnlineNumBean bean = new OnlineNumBean(chatRoomMember.getAccount(), chatRoomMember.getAvatar(), chatRoomMember.getNick(), "falme");
                                            bean.setMic(userForMicPosition.containsKey(bean.getUserId()));
                                            // Guests are never marked as owner, and their role is
                                            // blank with no role level set.
                                            bean.setOwner(false);
                                            if (EmptyUtils.isNotEmpty(chatRoomMember.getExtension())) {
                                                Map<String, Object> extension = chatRoomMember.getExtension();
                                                int wealth = 1;
                                                try {
                                                    wealth = BaseUtils.Str2Num(extension.get("wealth"), 1);
                                                } catch (Exception e) {

                                                }
                                                bean.setSex((String) extension.get("sex"));
                                                bean.setLevel(String.valueOf(wealth));
                                                bean.setBirthday((String) extension.get("birthday"));
                                            } else {
                                                bean.setSex("F");
                                                bean.setLevel("1");
                                                bean.setBirthday("2000-01-01");
                                            }
                                            bean.setRole("");
                                            onlineNumBeans.add(bean);
                                        }
                                        onlineNumAdapter.notifyDataSetChanged();
                                    } else {
                                        onlineNumAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    onlineNumAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        }

        private void initEvent() {
        }

        //接口回调
        public interface ShareListener {
            public void shareCancel();

            public void pushOnMic(int position, String id, boolean push);
        }


        /**
         * This forwards the adapter's row click unchanged and does nothing when no listener is
         * set.
         */
        private RoomUploadMicAdapter.onClickListener onShowUserInfo = new RoomUploadMicAdapter.onClickListener() {
            @Override
            public void onClick(int position, String id, boolean push) {
                if (shareListener != null)
                    shareListener.pushOnMic(position, id, push);
            }
        };

    }
}

/*
 * Binds one room entry of a list row. It sizes the cover image to a square of half the display
 * width minus 24dp and fills in the avatar, online count, name, lock icon, owner and type tag. A
 * row click goes to the adapter's callback. It also registers an attach listener that decodes an
 * SVGA asset into the beat view and plays it whenever the row's view is attached to the window.
 * That listener is kept in the item view's tag, so when the view is reused the next bind removes
 * it before adding a new one.
 */
package com.belmevex.mould.live.activity.home.room.firstPagePackage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.CircleImageView;

public class RoomListViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RoomBean> {

    /**
     * A new parser is created on every bind. The attach listener reads this field when it fires,
     * so it always uses the parser from the latest bind of this holder.
     */
    SVGAParser parser;
    /**
     * The view fields are looked up again from the holder on each convert, so they always point at
     * the views of the row bound most recently.
     */
    private SVGAImageView roomBeat;

    private CircleImageView roomImg;

    private ImageView roomLock;

    private TextView roomName;

    private TextView roomNum;

    private TextView roomPeopleName;

    private TextView roomTitleType;

    private TextView roomListType;

    private ConstraintLayout conss;

    private ImageView ivBottomBg;

    public RoomListViewHolder(BaseQuickAdapter baseQuickAdapter) {
        super(baseQuickAdapter);
    }

    @Override
    public void convert(BaseViewHolder holder,final RoomBean bean, final int po, boolean isScrolling) {
        conss = holder.getView(R.id.conss);
        roomImg = holder.getView(R.id.roomListImg);
        roomListType = holder.getView(R.id.roomListType);
        roomLock = holder.getView(R.id.roomLock);
        ivBottomBg = holder.getView(R.id.iv_room_bottom_bg);
        roomBeat = holder.getView(R.id.roomBeat);
        roomPeopleName = holder.getView(R.id.room_people_name);
        roomNum = holder.getView(R.id.roomListNum);
        roomName = holder.getView(R.id.roomListName);
        // roomListType and roomTitleType both resolve R.id.roomListType. The background set on one
        // and the text set on the other therefore land on the same view.
        roomTitleType = holder.getView(R.id.roomListType);
        conss = holder.getView(R.id.conss);

        ViewGroup.LayoutParams layoutParams = roomImg.getLayoutParams();
        double displayWidth = (double) BaseUtils.getDisplayWidth() ;
        // The cast truncates toward zero. For example, on a display 1080 px wide where dip2px(24)
        // returns 72, the side is 0.5 * 1080 - 72 = 468 px.
        int widthHeight = (int) (0.5 * displayWidth - (double) DpUtils.dip2px(24));

        layoutParams.width = widthHeight;
        layoutParams.height = widthHeight;
        roomImg.setLayoutParams(layoutParams);

        // Only the width of the bottom background is matched to the cover, so its height stays as
        // the layout gives it.
        ViewGroup.LayoutParams layoutParams1 = ivBottomBg.getLayoutParams();
        layoutParams1.width = widthHeight;
        ivBottomBg.setLayoutParams(layoutParams1);

        GlideUtils.getGlideUtils().glideLoadToUrlNormal(bean.getAvatar(),roomImg);

        // Counts of 10000 or more show "9999+", while exactly 9999 still shows "9999".
        roomNum.setText(bean.getOnline_user_count() > 9999 ? "9999+" : String.valueOf(bean.getOnline_user_count()));

        if (!StringUtil.isEmpty(bean.getName())){
            roomName.setText(bean.getName());
        }else
            roomName.setText("暂未设置房间名称");

        // INVISIBLE keeps the lock's space in the layout, so the other views do not shift between
        // locked and open rooms.
        if (EmptyUtils.isNotEmpty(bean.getPassword())){
            roomLock.setVisibility(View.VISIBLE);
        }else
            roomLock.setVisibility(View.INVISIBLE);

        roomPeopleName.setText(bean.getOwner_name());
        String typeName = "";
        // The background is cleared first so a reused view does not keep the drawable of a
        // previous tag. Several tags set no drawable of their own.
        roomListType.setBackgroundResource(0);
        // An unknown or null tag leaves the type text empty, and tags without a drawable set no
        // background.
        switch (bean.getTag() == null ? "" : bean.getTag()) {
            case "boys":
                //男友车队
                roomListType.setBackgroundResource(R.drawable.icon_room_type_bf);
                typeName = "男友";
                break;
            case "company":
                //陪玩
                typeName = "陪玩";
                break;
            case "girls":
                //女友车队
                roomListType.setBackgroundResource(R.drawable.icon_room_type_gf);
                typeName = "女友";
                break;
            case "entertainment":
                //娱乐
                typeName = "娱乐";
                break;
            case "interactive":
                roomListType.setBackgroundResource(R.drawable.icon_room_type_song);
                typeName = "互动";
                break;
            case "music":
                roomListType.setBackgroundResource(R.drawable.icon_room_type_song);
                typeName = "点唱";
                break;
            case "social":
                typeName = "交友";
                break;
            case "radio":
                typeName = "电台";
                break;
            default:
                break;
        }
        roomTitleType.setText(typeName);
        // The click captures this bind's position and bean. The callback is looked up at click
        // time, so a null callback makes the click do nothing.
        conss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCallback() != null)
                    getCallback().onItemClick(po,bean,view);
            }
        });
        parser = new SVGAParser(holder.getContext());
        //如果view复用
        if (holder.itemView.getTag() != null) {
            holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
        }

        // The beat view is copied to a final local so the listener keeps this bind's view even if
        // the roomBeat field is reassigned later.
        final SVGAImageView beat = roomBeat;
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // 重新注册
                parser.decodeFromAssets("room_white_hot.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity mVideoItem) {
                        beat.setVideoItem(mVideoItem);
                        beat.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        // Adding the listener does not invoke it, so decoding starts at the view's next attach.
        // Storing the listener in the tag is what lets the next bind find and remove it.
        holder.itemView.addOnAttachStateChangeListener(listener);
        holder.itemView.setTag(listener);
    }

    /**
     * This holder must be used with a RoomListAdapter, because any other adapter makes this cast
     * throw ClassCastException.
     */
    protected RoomListItemClickListener<RoomBean> getCallback() {
        return ((RoomListAdapter) getAdapter()).getCallback();
    }
}

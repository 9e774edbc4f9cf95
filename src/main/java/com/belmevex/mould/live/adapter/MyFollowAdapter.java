/*
 * Lists followed rooms as cards. Each card shows a cover, an online count, a name, a lock mark for
 * rooms with a password, a status label and an SVGA animation. The holder sizes the cover from the
 * display width when it is created. onBindViewHolder fills the card from a MyFocusBean, routes
 * taps on the card's container to a listener of RoomRecommendAdapter's listener type, and decodes
 * the animation asset with a parser built once in the constructor.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.MyFocusBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class MyFollowAdapter extends RecyclerView.Adapter<MyFollowAdapter.MyViewHolder> {
    /**
     * The caller's list is read directly for both the count and the binding.
     */
    private List<MyFocusBean> myFollowBeans;
    private Context           context;
    private LayoutInflater    inflater;
    private int[] icon = {R.drawable.room_list_head_one_bg , R.drawable.room_list_head_two_bg ,
            R.drawable.room_list_head_three_bg };
    public MyFollowAdapter ( List<MyFocusBean> beans , Context context1 ) {
        super ( );
        this.myFollowBeans = beans;
        this.context = context1;
        inflater = LayoutInflater.from ( context1 );
        // One parser is created per adapter, from the application's base context, and every bind
        // reuses it.
        parser = new SVGAParser ( MyApplication.getInstance ().getBaseContext () );
    }

    /**
     * Its type is RoomRecommendAdapter's listener, not the OnItemClickListener declared below, so
     * callers must pass that interface.
     */
    private RoomRecommendAdapter.OnItemClickListener<MyFocusBean> mOnItemClickListener;
    public void setOnItemClickListener ( RoomRecommendAdapter.OnItemClickListener<MyFocusBean> mListener ) {
        this.mOnItemClickListener = mListener;
    }
    private boolean isNotifyl=false;
    public void setNotify (boolean onoff ) {
        isNotifyl=onoff;
    }
    private SVGAParser parser;
    @Override
    public MyViewHolder onCreateViewHolder ( ViewGroup parent , int viewType ) {
        View      view   = inflater.inflate ( R.layout.item_my_follow_layout , parent , false );
        return new MyViewHolder ( view );
    }

    @Override
    public void onBindViewHolder ( MyViewHolder holder , int position ) {
        MyFocusBean bean = myFollowBeans.get ( position );

        GlideUtils.getGlideUtils ( ).glideLoadToListRadiusRecommend ( context , bean.getAvatar ( ) , holder.roomImg );
        // Counts above 9999 are capped. For example, 12000 shows "9999+", while exactly 9999 shows
        // "9999".
        holder.roomNum.setText ( bean.getOnline_user_counts ()>9999 ? "9999+"  :
                String.valueOf ( bean.getOnline_user_counts () ) );
        // String.valueOf turns a null name into the text "null" instead of throwing.
        holder.roomName.setText ( String.valueOf ( bean.getName ( ) ) );
        // Any non-empty password shows the lock. INVISIBLE keeps the lock's space, so the card
        // layout does not shift.
        if ( EmptyUtils.isNotEmpty ( bean.getPassword ( ) ) ) {
            holder.roomLock.setVisibility ( View.VISIBLE );
        } else {
            holder.roomLock.setVisibility ( View.INVISIBLE );
        }
        // The null check lets cards be tapped before a listener is registered.
        holder.conss.setOnClickListener ( v -> {
            if ( mOnItemClickListener != null ) {
                mOnItemClickListener.onItemClick ( position , bean,v );
            }
        } );
        // The label is hidden when either flag is empty. Otherwise it shows only when user_online
        // is "1". A certificated flag of "1" picks the icon_room_label background and its text,
        // and any other value picks icon_room_label_nornal and the second text.
        if ( StringUtil.isEmpty ( bean.getUser_online () ) ||
                StringUtil.isEmpty ( bean.getIs_certificated () ) ) {
            holder.roomType.setVisibility ( View.GONE );
        } else {
            if ( bean.getIs_certificated ( ).equals ( "1" ) ) {
                if (bean.getUser_online ().equals ( "1" )) {
                    holder.roomType.setVisibility ( View.VISIBLE );
                    holder.roomType.setBackgroundResource ( R.drawable.icon_room_label );
                    holder.roomType.setText ( "开播中" );
                }else {
                    holder.roomType.setVisibility ( View.GONE );
                }
            } else {
                if (bean.getUser_online ().equals ( "1" )){
                    holder.roomType.setVisibility ( View.VISIBLE );
                    holder.roomType.setBackgroundResource ( R.drawable.icon_room_label_nornal );
                    holder.roomType.setText ( "正在玩" );
                }else{
                    holder.roomType.setVisibility ( View.GONE );
                }

            }

        }
        // The asset is decoded again on every bind. On success the animation is attached to this
        // holder's view and started, and onError does nothing.
        parser.decodeFromAssets ( "room_white_hot.svga" , new SVGAParser.ParseCompletion( ) {
            @Override
            public void onComplete ( SVGAVideoEntity svgaVideoEntity ) {
                holder.roomBeat.setVideoItem ( svgaVideoEntity );
                holder.roomBeat.startAnimation ( );
            }

            @Override
            public void onError ( ) {

            }
        } );
    }

    @Override
    public int getItemCount ( ) {
        return myFollowBeans.size ( );
    }

    @Override
    public long getItemId ( int position ) {
        // Item ids equal positions, so an id follows the slot rather than the room.
        return position;
    }

    public interface OnItemClickListener<T> {
        void onItemClick ( int position , T bean,View view );

    }


    /**
     * Extends BaseViewHolder instead of RecyclerView.ViewHolder, and looks up its views once per
     * inflated card.
     */
    class MyViewHolder extends BaseViewHolder {
        ConstraintLayout conss;
        ImageView roomImg;
        ImageView roomLock;
        TextView  roomNum;
        TextView  roomName;
        TextView  roomType;
        SVGAImageView roomBeat;
        ImageView ivBottomBg;
        MyViewHolder ( View root ) {
            super( root );
            conss = root.findViewById ( R.id.conss );
            roomImg = root.findViewById ( R.id.roomListImg );
            ivBottomBg = root.findViewById(R.id.iv_bottom_bg);
            roomLock = root.findViewById ( R.id.roomLock );
            roomBeat = root.findViewById ( R.id.roomBeat );
            roomNum = root.findViewById ( R.id.roomListNum );
            roomName = root.findViewById ( R.id.roomListName );
            roomType = root.findViewById ( R.id.roomListType );

            ViewGroup.LayoutParams layoutParams = roomImg.getLayoutParams ();
            // The cover is square, with its side set to 20% of the display width minus 10dp. On a
            // 1080-px display where dip2px(10) gives 30, the side is 216 - 30 = 186 px.
            layoutParams.height = layoutParams.width = (int) (BaseUtils.getDisplayWidth () * 0.2 -
                    DpUtils.dip2px (10.0F));
            roomImg.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams ivBottomBgLayoutParams = ivBottomBg.getLayoutParams();
            // The bottom background matches the cover's width. Its height stays as the layout
            // defines it.
            ivBottomBgLayoutParams.width = (int) (BaseUtils.getDisplayWidth () * 0.2 -
                    DpUtils.dip2px (10.0F));
            ivBottomBg.setLayoutParams(ivBottomBgLayoutParams);

        }

    }
}

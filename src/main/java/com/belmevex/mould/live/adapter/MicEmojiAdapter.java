/*
 * Binds seat users to avatar cells, reusing the mic_item_layout layout, and marks the chosen ones.
 * Each bind loads the avatar, shows or hides the chose_mic view from isChose, and sends avatar
 * taps to the listener set through setOnItemClickListener.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class MicEmojiAdapter extends RecyclerView.Adapter<MicEmojiAdapter.MyViewHolder> {

    /**
     * Kept by reference, so the item count and the bound rows follow whatever the caller's list
     * holds when the adapter is notified.
     */
    private List<RoomUser> userBeans;
    Context               context;
    LayoutInflater        inflater;

    public MicEmojiAdapter ( List<RoomUser> userBeans , Context context ) {
        this.userBeans = userBeans;
        this.context = context;
        inflater = LayoutInflater.from ( context );
    }

    @Override
    public int getItemCount ( ) {
        return userBeans.size ( );
    }

    /**
     * Called without a null check from the avatar click handler, so it must be registered before
     * the list is shown.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener ( OnItemClickListener mOnItemClickListener ) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder ( ViewGroup parent , int viewType ) {
        View    view     = inflater.inflate ( R.layout.mic_item_layout , parent , false );
        return new MicEmojiAdapter.MyViewHolder ( view );
    }

    @Override
    public void onBindViewHolder ( MyViewHolder holder , int position ) {
        RoomUser userBean = userBeans.get ( position );
        GlideUtils.getGlideUtils ( ).glideLoadToImg ( context , userBean.getAvatar ( ) , holder.micImg );
        // Both branches run on every bind so that a recycled cell never keeps a chosen mark from
        // an earlier user. INVISIBLE keeps the mark's space in the layout.
        if ( ! userBean.isChose ( ) ) {
            holder.chose_mic.setVisibility ( View.INVISIBLE );
        } else {
            holder.chose_mic.setVisibility ( View.VISIBLE );
        }
        // The position and user captured at bind time are what the listener receives.
        holder.micImg.setOnClickListener ( view -> {
            mOnItemClickListener.onItemClick ( position , userBean );
        } );
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView micImg;
        ImageView chose_mic;
        MyViewHolder ( View root ) {
            super ( root );
            micImg = root.findViewById ( R.id.micImg );
            chose_mic=root.findViewById ( R.id.chose_mic );
        }
    }

    public interface OnItemClickListener {
        void onItemClick ( int position , RoomUser userBean );
    }

}

/*
 * Binds a list of seat users to avatar cells that show a position badge and a selection highlight.
 * onCreateViewHolder inflates mic_item_layout and MyViewHolder finds its views. onBindViewHolder
 * loads the avatar, sets the badge text and highlight from the user's isChose flag, and wires the
 * avatar tap to the listener given to setOnItemClickListener.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class MicAdapter extends RecyclerView.Adapter<MicAdapter.MyViewHolder> {

    /**
     * Holds the caller's list reference, which getItemCount and onBindViewHolder read directly, so
     * a caller that changes the list must notify the adapter itself.
     */
    private List<RoomUser> userBeans;
    Context               context;
    LayoutInflater        inflater;

    public MicAdapter ( List<RoomUser> userBeans , Context context ) {
        this.userBeans = userBeans;
        this.context = context;
        inflater = LayoutInflater.from ( context );
    }

    @Override
    public int getItemCount ( ) {
        return userBeans.size ( );
    }

    /**
     * onBindViewHolder's click handler calls this without checking it, so it must be set before
     * any avatar can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener ( OnItemClickListener mOnItemClickListener ) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder ( ViewGroup parent , int viewType ) {
        View    view     = inflater.inflate ( R.layout.mic_item_layout , parent , false );
        return new MyViewHolder ( view );
    }

    @Override
    public void onBindViewHolder ( MyViewHolder holder , int position ) {
        RoomUser userBean = userBeans.get ( position );
        GlideUtils.getGlideUtils ( ).glideLoadToImg ( context , userBean.getAvatar ( ) , holder.micImg );
        // Both branches set both the highlight and the badge background, because a recycled holder
        // would otherwise keep the previous user's state. INVISIBLE hides the highlight but keeps
        // its layout space.
        if ( ! userBean.isChose ( ) ) {
            holder.micImgBg.setVisibility ( View.INVISIBLE );
            holder.positionTv.setBackgroundResource ( R.drawable.circle_gift_mic );
        } else {
            holder.micImgBg.setVisibility ( View.VISIBLE );
            holder.positionTv.setBackgroundResource ( R.drawable.gradient_db85ff_9551ff_r15 );

        }
        String sNum = null;
        // Seat positions 0 and 1 get fixed text labels. Any other value is shown as its number,
        // for example position 5 shows "5".
        if ( userBean.getPosition ( ) == 0 ) {
            sNum = "房主";
        } else if ( userBean.getPosition ( ) == 1 ) {
            sNum = "主持";
        }else {
            sNum = String.valueOf ( userBean.getPosition () );
        }
        if ( ! TextUtils.isEmpty ( sNum ) ) {
            holder.positionTv.setText ( sNum );
        }
        Log.e ( "MicAdapter" , "userBean.getPosition()=====" + userBean.getPosition ( ) );
        // The lambda captures the position and bean from this bind and passes both to the listener
        // on tap.
        holder.micImg.setOnClickListener ( view -> {
            mOnItemClickListener.onItemClick ( position , userBean );
        } );
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView micImg;
        TextView  positionTv;
        ImageView micImgBg;

        MyViewHolder ( View root ) {
            super ( root );
            micImg = root.findViewById ( R.id.micImg );
            positionTv = root.findViewById ( R.id.positionTv );
            micImgBg = root.findViewById ( R.id.micImgBg );
        }
    }

    public interface OnItemClickListener {
        void onItemClick ( int position , RoomUser userBean );
    }

}

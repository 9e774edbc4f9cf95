/*
 * Shows a music picker list in which each row has a track name, an optional duration and a delete
 * icon, and the selected row's name is drawn in the main colour. The adapter keeps the list passed
 * in and edits it in place: updateMusicInfoList replaces its contents and removeData drops one
 * entry. Taps on a row or on its delete icon are only forwarded to the OnItemClickListener with
 * the bound position. Selection and removal change what is shown only through setSelPosition and
 * removeData.
 */
package com.belmevex.mould.live.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.setting.ChoiceMusicActivity;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.utils.CommUtils;

import java.util.List;

public class ChoiceMusicAdapter extends RecyclerView.Adapter<ChoiceMusicAdapter.MyViewHolder> {

    /**
     * Used as the context for inflating rows and for looking up colours.
     */
    private ChoiceMusicActivity activity;
    private List<MusicInfo> musicBeans;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private int selPosition = -1;

    public ChoiceMusicAdapter(List<MusicInfo> musicBeans, ChoiceMusicActivity activity) {
        this.musicBeans = musicBeans;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Clears and refills the list object given to the constructor, so any other holder of that
     * list sees the new contents too.
     */
    public void updateMusicInfoList(List<MusicInfo> list) {
        musicBeans.clear();
        musicBeans.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged follows the removal so every remaining row rebinds and its click
     * handlers capture the shifted positions; with notifyItemRemoved alone, rows after the removed
     * one would keep reporting their old position.
     */
    public void removeData(int position) {
        musicBeans.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choice_music, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final MusicInfo musicInfo = musicBeans.get(position);
        holder.musicNameTv.setText(musicInfo.getName());
        Log.e("ChoiceMusicAdapter", "musicInfo.getDuration()===" + musicInfo.getDuration());
        // The duration is a string that Long.valueOf must parse as a whole number before
        // CommUtils.stringForAudioTime formats it; an empty or null duration skips the label.
        if (!TextUtils.isEmpty(musicInfo.getDuration())) {
            holder.musicTimeTv.setText(CommUtils.stringForAudioTime(Long.valueOf(musicInfo.getDuration())));
        }
        // selPosition starts at -1, which matches no row, so no name is highlighted until
        // setSelPosition is called.
        if (selPosition == position) {
            holder.musicNameTv.setTextColor(activity.getResources().getColor(R.color.color_main));
        } else {
            holder.musicNameTv.setTextColor(activity.getResources().getColor(R.color.color_333333));
        }

        // Both click handlers check for null at tap time, so taps made before
        // setOnItemClickListener are ignored.
        holder.musicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(musicInfo, position);
                }
            }
        });

        holder.musicDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicBeans.size();
    }

    class MyViewHolder extends BaseViewHolder {
        TextView musicNameTv, musicTimeTv;
        ImageView musicDeleteIv;
        ConstraintLayout musicLayout;

        MyViewHolder(View view) {
            super(view);
            musicNameTv = view.findViewById(R.id.musicName_tv);
            musicTimeTv = view.findViewById(R.id.musicTimeTv);
            musicLayout = view.findViewById(R.id.music_layout);
            musicDeleteIv = view.findViewById(R.id.musicDeleteIv);
        }
    }

    public interface OnItemClickListener {
        void onItemDelete(int position);

        void onItemClick(MusicInfo musicInfo, int position);
    }
}

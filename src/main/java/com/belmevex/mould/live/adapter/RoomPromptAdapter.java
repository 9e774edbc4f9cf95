/*
 * Shows a list of prompt texts, one TextView per RoomPromptBean. Tapping a prompt passes its text,
 * not its position, to the OnItemClickListener. updatePromptList replaces the contents of the list
 * given to the constructor in place and then redraws every row.
 */
package com.belmevex.mould.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomPromptBean;

import java.util.List;

public class RoomPromptAdapter extends RecyclerView.Adapter<RoomPromptAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so updatePromptList changes the caller's own list. That list must support
     * clear and addAll.
     */
    private List<RoomPromptBean> promptBeans;
    private OnItemClickListener mOnItemClickListener;

    public RoomPromptAdapter(List<RoomPromptBean> promptBeans, Context context) {
        this.promptBeans = promptBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.item_prompt_list, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The bean is captured as final so the click handler can read its text later.
        final RoomPromptBean promptBean = promptBeans.get(position);
        holder.promptTv.setText(promptBean.getPromptText());
        holder.promptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(promptBean.getPromptText());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return promptBeans.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updatePromptList(List<RoomPromptBean> data) {
        // The list is cleared before addAll so it ends up equal to data. If data is this same list
        // object, the clear empties it first and the list stays empty.
        promptBeans.clear();;
        promptBeans.addAll(data);
        // The rows are not compared item by item, so every visible row is rebound.
        this.notifyDataSetChanged();
    }

    /**
     * Receives the tapped prompt's text.
     */
    public interface OnItemClickListener {
        void onItemClick(String promptText);
    }

    class MyViewHolder extends BaseViewHolder {
        TextView promptTv;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            promptTv = itemView.findViewById(R.id.promptTv);

        }
    }
}

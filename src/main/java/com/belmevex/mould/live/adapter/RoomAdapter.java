/*
 * Wraps a room list in an outer RecyclerView that always has exactly one row, whose content is a
 * nested RecyclerView holding all rooms. The type string set by setType decides that row's view
 * type, which picks a one-column or two-column grid. Both holder types inflate the same layout and
 * differ only in how they are configured. The nested adapter for each grid is built on first bind,
 * and later binds only refresh it. Clicks on nested items are forwarded to the outer listener when
 * one is set.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomBean;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private List<RoomBean> roomBeans;
   private Context context;
   public static final int VIEW_TYPE_TWO = 0;
   public static final int VIEW_TYPE_THREE = 1;
   private OnItemClickListener<RoomBean> mOnItemClickListener;
   private RoomTwoAdapter twoAdapter;
   private RoomThreeAdapter threeAdapter;
   /**
    * Starts empty, which matches none of the four category names, so the single-column layout is
    * used until setType is called.
    */
   private String type="";
   public RoomAdapter(List<RoomBean> roomBeans, Context context) {
       this.roomBeans=roomBeans;
       this.context=context;
   }
   /**
    * The refresh makes RecyclerView ask for the row's view type again, so changing category can
    * swap the single row between the two holder types.
    */
   public void setType(String type) {
      this.type=type;
       notifyDataSetChanged();
   }

   public void setOnItemClickListener(OnItemClickListener<RoomBean> onItemClickListener) {
       mOnItemClickListener = onItemClickListener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Stays null only if viewType is neither constant, and getItemViewType returns only those
      // two.
      RecyclerView.ViewHolder holder = null;
      if (viewType == VIEW_TYPE_TWO) {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_room, null,false);
         holder = new TwoViewHolder(itemView);
      } else if (viewType == VIEW_TYPE_THREE) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_room, null,false);
         holder = new ThreeHolder(view);
      }
      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof TwoViewHolder) {
         TwoViewHolder twoHolder = (TwoViewHolder) holder;
         showTwoLayout(twoHolder,position);
      } else if (holder instanceof ThreeHolder) {
         ThreeHolder threeHolder = (ThreeHolder) holder;
         showThreeLayout(threeHolder,position);
       }
   }
   private void showTwoLayout(TwoViewHolder holder, int position) {
       // The nested adapter, its layout manager and its click bridge are set up once; on later
       // binds the existing adapter just redraws the shared roomBeans list.
       if(twoAdapter==null){

           twoAdapter = new RoomTwoAdapter(roomBeans,context);
           GridLayoutManager gridLayoutManager=new GridLayoutManager(context,1, GridLayoutManager.VERTICAL,false);
           holder.recyclerView.setLayoutManager(gridLayoutManager);
           holder.recyclerView.setHasFixedSize(false);
           holder.recyclerView.setAdapter(twoAdapter);
           // Bridges the nested callback to the outer listener; the null check drops clicks when
           // none is registered.
           twoAdapter.setOnItemClickListener(new RoomTwoAdapter.OnItemClickListener<RoomBean>() {
               @Override
               public void onItemClick(int position, RoomBean bean, View view) {
                   if (mOnItemClickListener!=null){
                       mOnItemClickListener.onItemClick(position,bean,view);
                   }
               }
           });


       }else {
           twoAdapter.notifyDataSetChanged();
       }
   }
    private void showThreeLayout(ThreeHolder holder, int position) {
        if(threeAdapter==null){

            threeAdapter = new RoomThreeAdapter(roomBeans,context);

            // Span count 2 lays rooms out two per row, against 1 in showTwoLayout.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2, GridLayoutManager.VERTICAL,false);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setHasFixedSize(false);
            holder.recyclerView.setAdapter(threeAdapter);
            threeAdapter.setOnItemClickListener(new RoomThreeAdapter.OnItemClickListener<RoomBean>() {
                @Override
                public void onItemClick(int position, RoomBean bean, View view) {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(position,bean,view);
                    }
                }
            });

        }else {
            threeAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Example: setType("radio") makes this return VIEW_TYPE_THREE, so the row becomes a
        // ThreeHolder with a two-column grid; setType("music") or the initial empty string gives
        // VIEW_TYPE_TWO and a single column.
        if(type.equals("social")||type.equals("entertainment")
                ||type.equals("company")||type.equals("radio")){
            return VIEW_TYPE_THREE;
        }else {
            return VIEW_TYPE_TWO;
        }
    }
   @Override
   public int getItemCount() {
      // Always one row; the room count lives in the nested adapters.
      return 1;
   }
    static class ThreeHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        private ThreeHolder(View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.room_recyclerView);
        }
    }
   static class TwoViewHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;
    private TwoViewHolder(View itemView) {
        super(itemView);
        recyclerView=itemView.findViewById(R.id.room_recyclerView);
    }
   }

   public interface OnItemClickListener<T> {
      void onItemClick(int position, T item, View view);
   }
}

/*
 * Shows a vertical list of gift messages stored in the app database, and a tap on one sends the
 * user to a room. onCreateView inflates the layout, then initView builds the list and adapter
 * around the shared messageBeanList. initData then fills that same list and refreshes the adapter,
 * so initView must run first. Item clicks and each view creation announce themselves over the
 * default EventBus.
 */
package com.belmevex.mould.live.activity.home.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.GiftWallAdapter;
import com.belmevex.mould.live.dao.EggGiftMessageBean;
import com.belmevex.mould.live.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftWallFgm extends Fragment {

    private RecyclerView giftWallList;
    /**
     * Shared with the adapter by reference; it is refilled in place rather than replaced, so the
     * adapter sees the new items.
     */
    private List<EggGiftMessageBean> messageBeanList = new ArrayList<EggGiftMessageBean>();
    private GiftWallAdapter adapter;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gift_wall_fgm, container, false);

        initView(rootView);

        initData();

        return rootView;
    }

    private void initView(View view) {
        giftWallList = view.findViewById(R.id.giftWallList);
        // Default item params are overridden to fill the parent in both directions, so items
        // created without explicit params take the full list size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftWallList.setLayoutManager(layoutManager);
        adapter = new GiftWallAdapter(messageBeanList, getContext());
        giftWallList.setAdapter(adapter);
        adapter.setOnItemClickListener(new GiftWallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Posts the tapped position tagged ENTER_NEW_ROOM, then closes the host activity.
                MessageEvent messageEvent = new MessageEvent("ENTER_NEW_ROOM", postion);
                EventBus.getDefault().post(messageEvent);
                getActivity().finish();
            }
        });

        //重置小助手数量
        MessageEvent messageEvent = new MessageEvent("RESET_ASSISTANT_NUM", "RESET_ASSISTANT_NUM");
        EventBus.getDefault().post(messageEvent);
    }

    private void initData() {
        // initData is called from onCreateView on the main thread, so runOnUiThread runs the block
        // at once and the database query finishes before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<EggGiftMessageBean> tmpList = MyApplication.getAppDatabase().globalMessageDao()
                        .loadAllEggGiftListMessage("gift");
                // An empty result leaves the current list untouched. Otherwise the list is
                // replaced and scrolled to its last item; for example, 5 messages scroll to
                // position 4.
                if (tmpList.size() > 0) {
                    messageBeanList.clear();
                    messageBeanList.addAll(tmpList);
                    adapter.notifyDataSetChanged();
                    giftWallList.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }
}

/*
 * Sets up the charm ranking screen by binding its header and list views, then installing a scroll
 * listener on rankList. While the list scrolls, Glide image requests are paused and when it
 * settles they resume. Once the list comes to rest with its last row visible, the listener
 * advances page and sets loadMore, as long as isCanload allows it.
 */
package com.belmevex.mould.live.activity.home.rank;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RankBean;
import com.belmevex.mould.live.bean.UserBean;

public class CharmFragment extends Fragment {
    @BindView(R.id.bottomBg)
    TextView bottomBg;
    @BindView(R.id.userTv)
    TextView userTv;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.userLevel)
    ImageView userLevel;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userIdTv)
    TextView userIdTv;
    @BindView(R.id.userId)
    TextView userId;
    @BindView(R.id.myRank)
    TextView myRank;
    @BindView(R.id.rankList)
    ListView rankList;


    private View view;
    private UserBean userBean;
    private String rankTop = "charm";
    private int position = 1;
    private RankBean rankBean;
    private boolean loadMore = false;
    private boolean isCanload = true;
    private int page = 0;
    private int count = 20;
    private Context context;
    private boolean isDestory = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_charm, container, false);
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    private void init() {
        // Cached so the scroll listener can call Glide.with even when it runs later.
        context = getContext();
        rankList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set in onScroll to whether the list holds any items, so an empty list never triggers
            // paging.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading is held off while the list moves and resumed only once it stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                    int lastVisiblePosition = view.getLastVisiblePosition();
                    // Index of the last item: with 20 items this is 19, so equality with
                    // lastVisiblePosition means the final row is on screen.
                    int count = view.getCount() - 1;
                    if (count == lastVisiblePosition && isSlidingToLast && isCanload) {
                        page++;
                        loadMore = true;
                    }
                } else {
                    Glide.with(context).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isSlidingToLast = totalItemCount > 0;
            }
        });

    }

}

/*
 * Shows one read-receipt tab as a plain list of account names built in code, with a centred
 * placeholder while the list is empty. The owning pager adapter comes in through setState and
 * answers isCurrent, and setAccounts replaces the names. The names live in the fragment rather
 * than the view, so names set before onCreateView or after onDestroyView appear when the view is
 * next built.
 */
package com.belmevex.mould.live.uikit.session.fragment.tab;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belmevex.mould.live.uikit.session.model.AckMsgTab;
import com.belmevex.mould.live.uikit.viewpager.SlidingTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读回执页的一个标签：列出该标签（未读或已读）的帐号。
 * The view is built in code: a list of accounts, with "暂无" while it is empty.
 */
public abstract class AckMsgTabFragment extends Fragment {

    /**
     * Stays null until setState runs, and while it is null isCurrent reports false.
     */
    private SlidingTabPagerAdapter state;
    private AckMsgTab tab;
    /**
     * Used directly as the adapter's backing list, so changing it and calling notifyDataSetChanged
     * is enough to redraw.
     */
    private final List<String> accounts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * 未读标签
     */
    public static class Unread extends AckMsgTabFragment {
    }

    /**
     * 已读标签
     */
    public static class Read extends AckMsgTabFragment {
    }

    /**
     * 所在的分页适配器（用来判断是否为当前页）
     */
    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(AckMsgTab tab) {
        this.tab = tab;
    }

    public AckMsgTab getTab() {
        return tab;
    }

    /**
     * Whether this tab is the page showing now.
     */
    public boolean isCurrent() {
        return state != null && state.isCurrent(this);
    }

    /**
     * 设置该标签下的帐号
     */
    public void setAccounts(List<String> list) {
        // The caller's items are copied in, so later changes to the caller's list do not reach the
        // screen.
        accounts.clear();
        if (list != null) {
            accounts.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, accounts);
        listView.setAdapter(adapter);
        TextView empty = new TextView(inflater.getContext());
        empty.setText("暂无");
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        listView.setEmptyView(empty);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so setAccounts does not notify an adapter whose list is gone; the
        // next onCreateView builds a new adapter over the same accounts.
        adapter = null;
    }
}

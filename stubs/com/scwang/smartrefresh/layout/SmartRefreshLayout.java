// Stand-in for SmartRefreshLayout 1.x (not served: 2.x renamed the package): a ViewGroup holding
// its content (and, by position, a header before it and a footer after it). Pulling the content
// down at its top past the header's height (or 60dp), or up at its bottom, starts a refresh or a
// load-more and calls the listener; autoRefresh()/autoLoadMore() do the same from code.
// finishRefresh()/finishLoadMore() end the state and put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * 拖动距离与内容位移之比
     */
    private static final float DRAG_RATE = 0.5f;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableLoadMoreSet = false;
    private boolean noMoreData = false;
    private boolean lastRefreshSuccess = true;
    private boolean lastLoadMoreSuccess = true;

    private RefreshState state = RefreshState.None;
    private int spinner = 0;

    private final int touchSlop;
    private final int defaultTriggerHeight;
    private float downY;
    private float lastY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        setClipToPadding(false);
    }

    // ------------------------------------------------------------ 子 View：header / content / footer

    private View getHeaderView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getContentView() {
        int count = getChildCount();
        if (count == 0) {
            return null;
        }
        return count == 1 ? getChildAt(0) : getChildAt(1);
    }

    private View getFooterView() {
        return getChildCount() >= 3 ? getChildAt(2) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            maxWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            maxHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        int width = resolveSize(maxWidth, widthMeasureSpec);
        int height = resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        for (View edge : new View[]{getHeaderView(), getFooterView()}) {
            if (edge == null || edge.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = edge.getLayoutParams();
            int heightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.AT_MOST);
            edge.measure(childWidthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        View header = getHeaderView();
        if (header != null && header.getVisibility() != GONE) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        View footer = getFooterView();
        if (footer != null && footer.getVisibility() != GONE) {
            int bottom = getMeasuredHeight() - getPaddingBottom();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    private int refreshTriggerHeight() {
        View header = getHeaderView();
        return header != null && header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : defaultTriggerHeight;
    }

    private int loadMoreTriggerHeight() {
        View footer = getFooterView();
        return footer != null && footer.getMeasuredHeight() > 0 ? footer.getMeasuredHeight() : defaultTriggerHeight;
    }

    private void moveSpinner(int value) {
        spinner = value;
        applySpinner();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    // ------------------------------------------------------------ 手势

    /**
     * 内容里真正滚动的那个 View（内容本身，或其中第一个可滚动的子 View）
     */
    private View findScrollableView() {
        View content = getContentView();
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private boolean canPullDown() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        View scrollable = findScrollableView();
        return scrollable == null || !scrollable.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return false;
        }
        View scrollable = findScrollableView();
        return scrollable == null || !scrollable.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    downY = ev.getY() - (dy > 0 ? touchSlop : -touchSlop);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                if (!dragging) {
                    float dy = lastY - downY;
                    if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                        dragging = true;
                    } else {
                        return true;
                    }
                }
                int offset = (int) ((lastY - downY) * DRAG_RATE);
                if (offset > 0 && enableRefresh) {
                    moveSpinner(offset);
                    setDragState(offset >= refreshTriggerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && enableLoadMore && !noMoreData) {
                    moveSpinner(offset);
                    setDragState(-offset >= loadMoreTriggerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    moveSpinner(0);
                    setDragState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging) {
                    if (state == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    } else if (!state.isOpening()) {
                        state = RefreshState.None;
                        moveSpinner(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void setDragState(RefreshState newState) {
        if (!state.isOpening()) {
            state = newState;
        }
    }

    // ------------------------------------------------------------ 刷新 / 加载

    private void startRefresh() {
        state = RefreshState.Refreshing;
        moveSpinner(getHeaderView() != null ? refreshTriggerHeight() : 0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = RefreshState.Loading;
        moveSpinner(getFooterView() != null ? -loadMoreTriggerHeight() : 0);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /**
     * 设置了加载监听就打开上拉加载（除非之前明确关闭过）
     */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!enableLoadMoreSet) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMoreSet = true;
        this.enableLoadMore = enabled;
        return this;
    }

    /**
     * 代码触发下拉刷新：进入 Refreshing 并调用刷新监听
     *
     * @return 当前不能刷新（关闭了刷新，或正在刷新/加载）时为 false
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state.isOpening()) {
            return false;
        }
        startRefresh();
        return true;
    }

    public boolean autoRefresh(int delayed) {
        if (delayed <= 0) {
            return autoRefresh();
        }
        if (!enableRefresh || state.isOpening()) {
            return false;
        }
        postDelayed(this::autoRefresh, delayed);
        return true;
    }

    /**
     * 代码触发上拉加载：进入 Loading 并调用加载监听
     */
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state.isOpening()) {
            return false;
        }
        startLoadMore();
        return true;
    }

    public boolean autoLoadMore(int delayed) {
        if (delayed <= 0) {
            return autoLoadMore();
        }
        if (!enableLoadMore || noMoreData || state.isOpening()) {
            return false;
        }
        postDelayed(this::autoLoadMore, delayed);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            return finishRefresh(true);
        }
        postDelayed(() -> finishRefresh(true), delayed);
        return this;
    }

    /**
     * 结束刷新；刷新后的数据可能有下一页，所以同时清掉“没有更多数据”
     */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        lastRefreshSuccess = success;
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
            moveSpinner(0);
        }
        noMoreData = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        if (delayed <= 0) {
            return finishLoadMore(true);
        }
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        lastLoadMoreSuccess = success;
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isLastRefreshSuccess() {
        return lastRefreshSuccess;
    }

    public boolean isLastLoadMoreSuccess() {
        return lastLoadMoreSuccess;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }
}

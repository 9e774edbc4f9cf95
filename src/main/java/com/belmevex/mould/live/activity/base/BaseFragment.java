/*
 * A base fragment that inflates its layout only once and keeps that view while the fragment lives,
 * running hook methods in a fixed order around it. It also runs a one-time first-data load once
 * the view is ready and the fragment is shown. The first onCreateView call runs onPreInflate,
 * inflate, onInflateView and then onPrepareData; later calls detach the cached view and call
 * onRefreshData instead. lazyInitData calls initDataFirst only when three flags line up, and
 * isVisibleToUser is set only from onHiddenChanged, so that load fires on show/hide transactions.
 * Static helpers reuse or create fragments by tag and push them on the back stack; others drive a
 * prompt dialog and refresh colors.
 */
package com.belmevex.mould.live.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 描述：封装过的BaseFragment
 * 在BaseFragment中留下了钩子方法，子类需要哪个实现哪个，而不必实现所有方法
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The inflater from the most recent onCreateView call; getInflater returns null before the
     * first call.
     */
    private LayoutInflater mActinflater;
    /**
     * Filled in onCreate from getActivity, so it is null until onCreate has run.
     */
    public Activity activity;
    /**
     * The cached root view: once set it is reused on every later onCreateView, which is why the
     * hooks for first inflation run only once.
     */
    private View mLayoutView;
    /**
     * Set to true after the first inflation and never reset; isCompleted reports it.
     */
    private boolean mIsCompleted = false;
    protected boolean isVisible;
    /**
     * Created lazily by ShowProDialog on its first call.
     */
    private PromptDialog mPromptDialog;
    /**
     * 实现初始化数据的标记，防止重复加载
     */
    private boolean isInitData = false;
    /**
     * Mirrors !hidden from the last onHiddenChanged call; it stays false until that callback runs.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set once the view exists; this is one of the three conditions checked by lazyInitData.
     */
    private boolean isPrepareView = false;

    /**
     * 设置资源Id
     */
    protected abstract int getContentViewId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null view means this is the first creation; otherwise the earlier view is handed back
        // instead of inflating a new one.
        if (mLayoutView == null) {
            // 初始化预处理
            onPreInflate(inflater, container, savedInstanceState);
            // 绑定View
            mLayoutView = inflate(inflater);
            onInflateView(mLayoutView);
            // 加载数据
            onPrepareData();
            mIsCompleted = true;
            // lazyInitData is not called here, so initDataFirst waits for a later onHiddenChanged
            // that reports the fragment as shown.
            isPrepareView = true;
        } else {
            // mLayoutView已经存在则从父布局移除
            ViewGroup parent = (ViewGroup) mLayoutView.getParent();
            if (parent != null) {
                parent.removeView(mLayoutView);
            }
            // On reuse, subclasses get onRefreshData instead of onPrepareData.
            onRefreshData();
        }

        this.mActinflater = inflater;
        return mLayoutView;
    }

    protected View inflate(LayoutInflater inflater) {
        // Inflating with a null root means the view is not attached here, and the layout_
        // attributes on the root element are not applied.
        View view = inflater.inflate(getContentViewId(), null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void onPreInflate(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

    }

    public void onInflateView(View layoutView) {

    }

    public void onPrepareData() {

    }

    public void onRefreshData() {

    }

    /**
     * 初始化首个数据
     */
    public void initDataFirst() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isCompleted() {
        return mIsCompleted;
    }

    /**
     * 获取界面布局加载
     */
    protected LayoutInflater getInflater() {
        return mActinflater;
    }

    /**
     * 当前界面的View
     */
    public View getContentView() {
        return mLayoutView;
    }

    /**
     * For example, if the fragment is shown after its view is built, initDataFirst runs once;
     * later show/hide changes do nothing because isInitData stays true.
     */
    private void lazyInitData() {
        if (!isInitData && isVisibleToUser && isPrepareView) {
            isInitData = true;
            initDataFirst();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisibleToUser = !hidden;
        lazyInitData();
    }

    /**
     * 内部封装FragmentManager替换为指定Fragment
     * 内部会判断该类型Fragment是否在FragmentManager中，
     * 如果在则从栈中取出，否则创建新的Fragment
     *
     * @param fragmentManager FragmentManager管理器
     * @param click           替换的Fragment类
     * @param containerId     布局的id
     * @param bundle          携带的参数
     */
    public static void replace(FragmentManager fragmentManager,
                               Class<? extends Fragment> click,
                               int containerId,
                               Bundle bundle) {
        // The tag defaults to the class's simple name, so only one fragment per simple name can be
        // found by this lookup.
        replace(fragmentManager, click, containerId, click.getSimpleName(), bundle);
    }

    public static Fragment replace(FragmentManager fragmentManager,
                                   final int containerId,
                                   Class<? extends Fragment> fragmentClass) {
        return replace(fragmentManager, fragmentClass, containerId, fragmentClass.getSimpleName(), null);
    }

    /**
     * 内部封装FragmentManager替换为指定Fragment
     * 内部会判断该类型Fragment是否在FragmentManager中，
     * 如果在则从栈中取出，否则创建新的Fragment
     *
     * @param fragmentManager FragmentManager管理器
     * @param click           替换的Fragment类
     * @param containerId     布局的id
     * @param bundle          携带的参数
     */
    public static Fragment replace(FragmentManager fragmentManager,
                                   Class<? extends Fragment> click,
                                   int containerId,
                                   String tag,
                                   Bundle bundle) {
        // The fragment is looked up by tag so that an existing instance is reused rather than a
        // duplicate being created.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        boolean isInStack = false;
        if (fragment == null) {
            try {
                fragment = click.newInstance();
                // A new fragment always gets non-null arguments, using an empty Bundle when none
                // is passed.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                } else {
                    fragment.setArguments(new Bundle());
                }
            } catch (Fragment.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            if (bundle != null) {
                // For a reused fragment, the new values are merged into its arguments and
                // overwrite any matching keys; a null bundle leaves its arguments unchanged.
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putAll(bundle);
                } else {
                    fragment.setArguments(bundle);
                }
            }

            isInStack = true;
        }
        // The result is null only when instantiation threw, because those exceptions are printed
        // and swallowed above.
        if (fragment == null) {
            return null;
        }
        // An already-added fragment returns at once, with no transaction and no new back stack
        // entry.
        if (fragment.isAdded()) {
            return fragment;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment found by tag keeps that tag, so no tag is passed when it is replaced.
        if (isInStack) {
            fragmentTransaction.replace(containerId, fragment);
        } else {
            fragmentTransaction.replace(containerId, fragment, tag);
        }
        // 以fragment的tag加入回退栈
        fragmentTransaction.addToBackStack(tag);
        // The commit still goes through after the state has been saved, but this change may be
        // lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 封装刷新指示器
     */
    public void setSwipeRefreshLayoutStyle(SwipeRefreshLayout layout) {
        // A null layout fails here with a message instead of failing later inside the call.
        if (layout == null) {
            throw new NullPointerException("找不到SwipeRefreshLayout控件");
        }
        // The refresh spinner cycles through these four colors in order.
        layout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    protected void back() {
        getFragmentManager().popBackStack();
    }

    /**
     * 显示加载框
     *
     * @param type 1成功 2错误 3加载中
     * @param msg  提示文字
     */
    public void ShowProDialog(int type, String msg) {
        // The dialog is built against the current activity on the first call, with a 100 ms
        // animation, and is reused after that.
        if (mPromptDialog == null) {
            mPromptDialog = new PromptDialog(getActivity());
            // 设置自定义属性
            mPromptDialog.setViewAnimDuration(100L);
        }
        // Any type other than 1, 2 or 3 creates the dialog if needed but shows nothing.
        switch (type) {
            case 1:
                mPromptDialog.showSuccess(msg);
                break;
            case 2:
                mPromptDialog.showError(msg);
                break;
            case 3:
                mPromptDialog.showLoading(msg);
                break;
        }
    }

    /**
     * 关闭loading
     */
    public void ProDismiss() {
        // This does nothing if ShowProDialog was never called.
        if (mPromptDialog != null) {
            mPromptDialog.dismiss();
        }
    }

    /**
     * Creates the fragment through its no-arg constructor and attaches the bundle only if it is
     * non-null; instantiation exceptions are printed, and the object is left null.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> cls, Bundle bundle) {
        T object = null;
        try {
            object = cls.newInstance();
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        if (bundle != null) {
            object.setArguments(bundle);
        }
        return object;
    }
}

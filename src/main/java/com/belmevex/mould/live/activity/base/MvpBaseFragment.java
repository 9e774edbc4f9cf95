/*
 * A BaseFragment that also implements BaseView: bindAutoDispose returns a converter that disposes
 * Rx subscriptions when this fragment reaches ON_DESTROY, and getContentViewId returns 0.
 */
package com.belmevex.mould.live.activity.base;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 封装过的Fragment
 * 内部整合了MVP
 *
 */
public class MvpBaseFragment extends BaseFragment implements BaseView {
    @Override
    public AutoDisposeConverter bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }
}

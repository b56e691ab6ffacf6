/*
 * A list fragment that turns each change of its user-visible hint into a visible flag and an
 * onVisible or onInvisible call, and onVisible runs the subclass's lazyLoad.
 */
package com.cymevik.repayment.base.ui.base;

import androidx.fragment.app.ListFragment;

import unnamed.TLogger;

/**
 * [ListFragment可实现按需加载]
 */
public abstract class LazyListFragment extends ListFragment {
    /**
     * 当前是否可见
     */
    public boolean isVisible = false;
    public boolean isLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        TLogger.logDebug(getClass().getSimpleName(), "setUserVisibleHint() isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so the flag follows the value the base
        // fragment kept.
        if (getUserVisibleHint()) {
            setVisibleFlag(true);
            onVisible();
        } else {
            setVisibleFlag(false);
            onInvisible();
        }
    }

    /**
     * 设置 Fragment 可见后需要执行的操作，在 {@link LazyListFragment#setUserVisibleHint(boolean)} 中调用
     */
    public void onVisible() {
        TLogger.logDebug(this.getClass().getSimpleName(), getClass().getSimpleName() + " is onVisible");
        // lazyLoad runs on every switch to visible, not only the first, so a subclass that wants
        // one load must guard against repeats itself.
        lazyLoad();
    }

    /**
     * 懒加载操作
     */
    public abstract void lazyLoad();

    public void onInvisible() {
        TLogger.logDebug(this.getClass().getSimpleName(), getClass().getSimpleName() + " is onInvisible");
    }

    public void setVisibleFlag(boolean isVisible) {
        this.isVisible = isVisible;
    }
}

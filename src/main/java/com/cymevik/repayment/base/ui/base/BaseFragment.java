/*
 * Gives fragments a base that logs each lifecycle callback and keeps the host context and activity
 * from onAttach. It stores the root view in onActivityCreated for findView and findChildView. Rx
 * disposables are collected into a container made in onCreate and cleared in onDestroy. Message
 * display and dismissal are forwarded to the host when the host is a BaseActivity, and runnables
 * are posted through the host activity or its decor view.
 */
package com.cymevik.repayment.base.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import unnamed.CompositeDisposable;
import unnamed.TLogger;

public abstract class BaseFragment extends Fragment {
    public Context hostContext;
    public Activity hostActivity;
    public CompositeDisposable compositeDisposable;

    public View rootView;

    @Override
    public void onAttach(Context context) {
        TLogger.logDebug(getClass().getSimpleName(),"onAttach()");
        super.onAttach(context);
        this.hostContext = context;
        // requireActivity throws if the fragment has no activity at this point.
        this.hostActivity = requireActivity();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TLogger.logDebug(getClass().getSimpleName(),"onCreate()");
        super.onCreate(savedInstanceState);
        if (this.compositeDisposable==null){
            this.compositeDisposable = new CompositeDisposable();
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TLogger.logDebug(this.getClass().getSimpleName(),"onCreateView() - savedInstanceState: " + savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        TLogger.logDebug(this.getClass().getSimpleName(),"onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        TLogger.logDebug(this.getClass().getSimpleName(),"onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        // Captures the view after the activity is created; findView and findChildView depend on
        // it, so they throw before this runs or when onCreateView returned null.
        this.rootView = getView();;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TLogger.logDebug(this.getClass().getSimpleName(),"onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public void onResume() {
        TLogger.logDebug(this.getClass().getSimpleName(),"onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        TLogger.logDebug(this.getClass().getSimpleName(),"onPause()");

        super.onPause();
    }



    public void onStart() {
        TLogger.logDebug(this.getClass().getSimpleName(),"onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        TLogger.logDebug(this.getClass().getSimpleName(),"onStop()");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        TLogger.logDebug(this.getClass().getSimpleName(),"onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        TLogger.logDebug(this.getClass().getSimpleName(),"onDestroy()");
        super.onDestroy();
        disposeAll();
    }


    @Override
    public void onDetach() {
        TLogger.logDebug(this.getClass().getSimpleName(),"onDetach()");
        super.onDetach();
    }

    /**
     * Unlike BaseActivity, this drops the disposable when the container is not yet created (before
     * onCreate). It also skips null or already-disposed disposables.
     */
    public void addDisposable(Disposable disposable){
        if (this.compositeDisposable == null) return;
        if (null!=disposable && !disposable.isDisposed()){
            this.compositeDisposable.add(disposable);
        }
    }

    private void disposeAll() {
        if (null != compositeDisposable) {
            compositeDisposable.clear();
        }
    }

    public <T extends View> T findView(@IdRes int id){
        return rootView.findViewById(id);
    }

    public <T extends View> T findChildView(@IdRes int id){
        View root = rootView;
        return root.findViewById(id);
    }

    /**
     * Does nothing before onAttach sets hostActivity, or when runnable is null.
     */
    public final void runOnUiThread(Runnable runnable) {
        if (this.hostActivity != null && runnable != null) {
            this.hostActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Posts on the host window's decor view, so the delay follows that view's message queue; it
     * does nothing without a host activity or action.
     */
    public final void postDelayed2(Runnable action, long delayMillis) {
        if (this.hostActivity != null && action != null) {
            this.hostActivity
                    .getWindow()
                    .getDecorView()
                    .postDelayed(action, delayMillis);
            return;
        }
    }

    /**
     * Only a BaseActivity host is reached; any other host context is ignored.
     */
    public void dismissActivityMessage() {
        if (this.hostContext instanceof BaseActivity) {
            ((BaseActivity)this.hostContext).dismissMessage();
        }
    }

    /**
     * Requires a live, non-finishing activity and a BaseActivity host; the message then goes
     * through that activity's queued dialog logic.
     */
    public void showMessage(String message) {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            if (this.hostContext instanceof BaseActivity) {
                ((BaseActivity)this.hostContext).showMessage(message);
            }

        }
    }
}

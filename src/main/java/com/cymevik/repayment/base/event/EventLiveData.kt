/*
 * Bridges EventBus events into LiveData. The instance registers itself with the bus when built,
 * and each delivered event name with its Bundle is posted, through TextPairFactory, as the new
 * value. Only the first observe call attaches an observer, and that call also unregisters the
 * instance from the bus when the owner reaches ON_DESTROY.
 */
package com.cymevik.repayment.base.event

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import unnamed.EventBus
import unnamed.EventObserver
import unnamed.TextPairFactory

/**
 *  - 支持调用 observe() 持有生命周期所有权来观察 EventBus EventLiveData 的实例的观察者需要实现 LifecycleOwner 接口。这个下属关系能够使观察者在其对应的 Lifecycle 对象处于 DESTROYED 状态时移除
 */
class EventLiveData constructor(vararg events: String, group: String) : MutableLiveData<Any?>(),
    EventObserver {

    private val events: Array<String> = events.toList().toTypedArray()
    private val group: String = group

    init {
        // Registering in the constructor means events arrive before anyone observes, and only the
        // destroy observer added by observe undoes it.
        EventBus.register(this)
    }

    override fun events(): Array<String> = events

    override fun group(): String = group

    override fun onEvent(event: String, eventArgs: Bundle) {
        postValue(TextPairFactory.create(event, eventArgs))
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        // A later observe, even from another owner, is only logged, so a single observer receives
        // the values.
        if (hasObservers()) {
            Log.w("EventLiveData", "同一事件 LiveData 多次监听")
            return
        }
        super.observe(owner, observer)
        owner.lifecycle.addObserver(OnDestroyObserver(owner, this))
    }

    class OnDestroyObserver(
        private val owner: LifecycleOwner,
        private val observer: EventObserver
    ) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            EventBus.unregister(observer)
            owner.lifecycle.removeObserver(this)
        }
    }

}

/*
 * LiveData that delivers each set value to its observer at most once, so an observer that
 * subscribes again does not receive the old value a second time.
 */
package com.syvinor.shake.internal.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.syvinor.shake.internal.utils.Logger
import java.util.concurrent.atomic.AtomicBoolean

internal class SingleEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward a value only once after it has been set
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    /**
     * The flag is raised before dispatch, so the wrapped observer sees it and consumes it.
     */
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}

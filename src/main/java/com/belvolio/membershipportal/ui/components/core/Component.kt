package com.belvolio.membershipportal.ui.components.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

/**
 * A UI component rendered through a view binding.
 * VB is the view binding of the component
 */
abstract class Component<VB : ViewBinding> : LifecycleObserver, ViewModelStoreOwner {

    /**
     * Must be assigned before any view model is resolved through this component.
     */
    var viewModelStoreOwner: ViewModelStoreOwner? = null

    @JvmField
    var lifecycleOwner: LifecycleOwner? = null

    // Throws until an owner is attached, and again after onDestroy.
    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner?.viewModelStore
            ?: throw IllegalStateException("Unavailable viewModelStoreOwner")

    val viewLifecycleOwner: LifecycleOwner get() = getLifecycleOwner()

    /**
     * Attaches the owners. The component observes the lifecycle (and is released on ON_DESTROY) once
     * its view is bound.
     */
    fun init(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner) {
        this.viewModelStoreOwner = viewModelStoreOwner
        this.lifecycleOwner = lifecycleOwner
    }

    protected fun getLifecycleOwner(): LifecycleOwner {
        return lifecycleOwner ?: throw IllegalStateException("Unavailable lifecycleOwner")
    }

    /**
     * Called to inflate a new view binding.
     */
    abstract fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VB

    /**
     * Called to observe any outgoing VM calls and render accordingly
     */
    abstract fun bind(binding: VB)

    /**
     * Called to perform any VM data loading
     */
    open fun load() = Unit

    /**
     * Called on ON_DESTROY
     *
     * Releases the owners and removes this lifecycle observer
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        viewModelStoreOwner = null
        // The observer is removed before lifecycleOwner is cleared, since no reference remains
        // afterwards. Clearing both owners stops this component from holding on to them after
        // destruction.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
    }
}

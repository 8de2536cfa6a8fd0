/*
 * Adapts plain lambdas to Android's lifecycle callbacks, so a caller can register an observer on a
 * Lifecycle by passing only the handlers it needs as named arguments.
 */
package com.belvolio.membershipportal.ui.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A functional implementation of the [DefaultLifecycleObserver] interface
 * that forwards each lifecycle event to a callback.
 */
class FunctionalLifecycleObserver(
    private val onCreate: (LifecycleOwner) -> Unit = {},
    private val onStart: (LifecycleOwner) -> Unit = {},
    private val onResume: (LifecycleOwner) -> Unit = {},
    private val onPause: (LifecycleOwner) -> Unit = {},
    private val onStop: (LifecycleOwner) -> Unit = {},
    private val onDestroy: (LifecycleOwner) -> Unit = {}
) : DefaultLifecycleObserver {

    // Each parameter defaults to an empty lambda, so an event with no handler is received and
    // ignored; each override passes on the same owner the lifecycle gave it.
    override fun onCreate(owner: LifecycleOwner) = onCreate.invoke(owner)

    override fun onDestroy(owner: LifecycleOwner) = onDestroy.invoke(owner)

    override fun onPause(owner: LifecycleOwner) = onPause.invoke(owner)

    override fun onResume(owner: LifecycleOwner) = onResume.invoke(owner)

    override fun onStart(owner: LifecycleOwner) = onStart.invoke(owner)

    override fun onStop(owner: LifecycleOwner) = onStop.invoke(owner)
}

package app.ui

import kotlinx.coroutines.flow.MutableSharedFlow

object SharedFlows {
    /**
     * No replay, so emits with no collector are lost; the one-slot buffer lets tryEmit hand a
     * result to a running collector instead of failing.
     */
    val resultFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    val signalFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)
}

package app.ui

import kotlinx.coroutines.flow.MutableSharedFlow

object SharedFlows {
    /**
     * Default settings have no replay, so emits with no collector are lost.
     */
    val resultFlow = MutableSharedFlow<Any>()

    val signalFlow = MutableSharedFlow<Any>()
}

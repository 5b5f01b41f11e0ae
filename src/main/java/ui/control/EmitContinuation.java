/*
 * Resumption state for StateCollector.emit: on resume it keeps the result, sets the top bit of
 * label and calls emit again with a null value and this continuation.
 */
package ui.control;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final    StateCollector     owner;

    public EmitContinuation(StateCollector stateCollector, Continuation continuation)
    {
        super(continuation);
        owner = stateCollector;
    }

    @Override
    public Object invokeSuspend(Object result)
    {
        this.result = result;
        label |= 0x80000000;
        return owner.emit(null, this);
    }
}

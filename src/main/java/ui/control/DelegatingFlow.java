/*
 * Flow that forwards collection to an upstream flow, routing each value through a StateCollector
 * built around the caller's collector.
 */
package ui.control;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingFlow implements Flow
{
    public final Flow upstream;

    public DelegatingFlow(Flow flow)
    {
        upstream = flow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation)
    {
        StateCollector collector = new StateCollector(flowCollector, 2);
        Object result = upstream.collect(collector, continuation);
        // The suspension marker is passed straight back so the caller suspends; any other finished
        // result is reported as Unit.
        if(result == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return result;
        }
        return Unit.INSTANCE;
    }
}

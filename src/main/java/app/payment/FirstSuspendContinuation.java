/*
 * Continuation state for PayStatusCollector.onPayResult: on resume it stores the result, flags the
 * label and calls that method again with itself.
 */
package app.payment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstSuspendContinuation
extends ContinuationImpl {
    public final PayStatusCollector owner;
    public Object result;
    public int label;

    public FirstSuspendContinuation(PayStatusCollector payStatusCollector, Continuation continuation) {
        super(continuation);
        this.owner = payStatusCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.onPayResult(null, null, null, null, this);
    }
}

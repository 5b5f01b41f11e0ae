/*
 * Abstract hook receiving a value together with a coroutine continuation.
 */
package app.sequence;

import kotlin.coroutines.Continuation;

public abstract class SuspendHandler {
    public abstract void handle(Object value, Continuation continuation);
}

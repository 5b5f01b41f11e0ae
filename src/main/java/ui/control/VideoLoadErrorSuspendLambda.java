/*
 * Turns a video load error code and message into display text. invoke builds a fresh instance for
 * each call, stores the two values and runs invokeSuspend at once, which never suspends.
 */
package ui.control;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class VideoLoadErrorSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object>
{
    public Integer code;
    public String message;

    public VideoLoadErrorSuspendLambda(int arity, Continuation continuation)
    {
        super(arity, continuation);
    }

    @Override
    public Object invoke(Object codeValue, Object messageValue, Object continuationValue)
    {
        Integer code = (Integer) codeValue;
        String message = (String) messageValue;
        Continuation continuation = (Continuation) continuationValue;
        VideoLoadErrorSuspendLambda lambda = new VideoLoadErrorSuspendLambda(3, continuation);
        lambda.code = code;
        lambda.message = message;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result)
    {
        Integer code = this.code;
        String message = this.message;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any text is built.
        ResultKt.throwOnFailure(result);
        // The message takes precedence over the code. With only code 404, the text is the fixed
        // Chinese prefix followed by 404; with neither value, the result is null.
        if(message != null)
        {
            return "视频加载失败：".concat(message);
        }
        if(code != null)
        {
            return "视频加载失败，错误码：" + code;
        }
        return null;
    }
}

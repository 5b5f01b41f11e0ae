/*
 * Turns ISdkCallback results into the outcome of a suspended call by resuming a
 * CancellableContinuation. callbackType picks the mapping: type 0 expects a DevAbility, type 1 a
 * DevInfo, and any other value reduces the outcome to true or false. Every callback first returns
 * if the continuation is already completed, so only the first outcome reaches the waiting caller.
 */
package app.device2;

import com.dordato.ipclibrary.model.DevAbility;
import com.dordato.ipclibrary.model.DevInfo;
import com.dordato.ipclibrary.sdk.ISdkCallback;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

public final class SdkCallbackAdapter implements ISdkCallback {
    // 0: device ability request, 1: device info request, otherwise a boolean result
    public final int callbackType;
    /**
     * Resumed by whichever callback arrives first; the waiter throws when it is resumed with a
     * failure.
     */
    public final CancellableContinuation continuation;

    public SdkCallbackAdapter(CancellableContinuation cancellableContinuation, int callbackType) {
        this.callbackType = callbackType;
        this.continuation = cancellableContinuation;
    }

    /**
     * For types 0 and 1 an error becomes an IllegalStateException carrying the code, e.g.
     * onError(-3) with type 1 fails with "getDevInfo failed(code=-3)"; other types resume with
     * false instead of failing.
     */
    @Override
    public final void onError(int result) {
        switch (this.callbackType) {
            case 0:
                if (this.continuation.isCompleted()) {
                    return;
                }
                CancellableContinuation cancellableContinuation = this.continuation;
                // createFailure wraps the exception so resumeWith completes the continuation
                // exceptionally rather than with a value.
                cancellableContinuation.resumeWith(ResultKt.createFailure(new IllegalStateException("getDevAbility failed(code=" + result + ")")));
                break;
            case 1:
                if (this.continuation.isCompleted()) {
                    return;
                }
                CancellableContinuation cancellableContinuation2 = this.continuation;
                cancellableContinuation2.resumeWith(ResultKt.createFailure(new IllegalStateException("getDevInfo failed(code=" + result + ")")));
                break;
            default:
                if (this.continuation.isCompleted()) {
                    return;
                }
                this.continuation.resumeWith(Boolean.FALSE);
                break;
        }
    }

    /**
     * Mirrors onError but words the message as loginError, so the text alone tells a login failure
     * from another failure; other types again resume with false.
     */
    @Override
    public final void onLoginError(int result) {
        switch (this.callbackType) {
            case 0:
                if (this.continuation.isCompleted()) {
                    return;
                }
                CancellableContinuation cancellableContinuation = this.continuation;
                cancellableContinuation.resumeWith(ResultKt.createFailure(new IllegalStateException("getDevAbility loginError(code=" + result + ")")));
                break;
            case 1:
                if (this.continuation.isCompleted()) {
                    return;
                }
                CancellableContinuation cancellableContinuation2 = this.continuation;
                cancellableContinuation2.resumeWith(ResultKt.createFailure(new IllegalStateException("getDevInfo loginError(code=" + result + ")")));
                break;
            default:
                if (this.continuation.isCompleted()) {
                    return;
                }
                this.continuation.resumeWith(Boolean.FALSE);
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.callbackType) {
            case 0:
                // The cast comes before the completion check, so the result handed in must be a
                // DevAbility or null.
                DevAbility devAbility = (DevAbility) result;
                if (this.continuation.isCompleted()) {
                    return;
                }
                // A null ability is treated as a failure rather than passed on, so a successful
                // resume from here never carries null.
                if (devAbility != null) {
                    this.continuation.resumeWith(devAbility);
                } else {
                    this.continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("getDevAbility returned null")));
                }
                break;
            case 1:
                DevInfo devInfo = (DevInfo) result;
                if (this.continuation.isCompleted()) {
                    return;
                }
                if (devInfo != null) {
                    this.continuation.resumeWith(devInfo);
                } else {
                    this.continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("getDevInfo returned null")));
                }
                break;
            default:
                if (this.continuation.isCompleted()) {
                    return;
                }
                // Types other than 0 and 1 ignore the result object entirely and report only
                // success.
                this.continuation.resumeWith(Boolean.TRUE);
                break;
        }
    }
}

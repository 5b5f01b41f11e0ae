/*
 * Holds CameraController.setAudioEnabled's suspended state, including a boolean, an int and a
 * Mutex; on resume it saves the result in L$0, sets label's sign bit and calls
 * setAudioEnabled(false, this).
 */
package app.device2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class MutexLockContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object L$0;
    public Mutex L$1;
    public int I$0;
    public int label;
    public final CameraController this$0;

    public MutexLockContinuation(CameraController cameraController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cameraController;
    }

    @Override
    // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setAudioEnabled(false, this);
    }
}

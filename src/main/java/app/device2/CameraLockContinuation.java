/*
 * Carries CameraController.loadDeviceInfo's state across suspension: two ints, an IvyCamera, a
 * Mutex and two controller references. Resuming saves the result in L$0, sets label's sign bit and
 * re-enters loadDeviceInfo with a null first argument and itself as continuation.
 */
package app.device2;

import com.dordato.ipclibrary.model.IvyCamera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class CameraLockContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object L$0;
    public IvyCamera L$1;
    public Mutex L$2;
    public CameraController L$3;
    public CameraController L$4;
    public int label;
    public final CameraController this$0;

    public CameraLockContinuation(CameraController cameraController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cameraController;
    }

    @Override
    // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadDeviceInfo(null, this);
    }
}

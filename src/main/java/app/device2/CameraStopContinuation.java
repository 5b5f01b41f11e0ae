/*
 * Stores suspended state for CameraController.openAudio, with room for an IvyCamera; on resumption
 * the result goes into L$0, label gets its sign bit set, and openAudio is re-entered as
 * openAudio(null, this).
 */
package app.device2;

import com.dordato.ipclibrary.model.IvyCamera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CameraStopContinuation extends ContinuationImpl {
    public Object L$0;
    public IvyCamera L$1;
    public int label;
    public final CameraController this$0;

    public CameraStopContinuation(CameraController cameraController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cameraController;
    }

    @Override
    // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.openAudio(null, this);
    }
}

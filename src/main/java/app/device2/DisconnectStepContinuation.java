/*
 * Continuation for MqttDeviceClient.requestVoltage: resuming keeps the result in L$0, sets the
 * sign bit of label and re-enters requestVoltage with a null first argument and this object.
 */
package app.device2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DisconnectStepContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final MqttDeviceClient this$0;

    public DisconnectStepContinuation(MqttDeviceClient mqttDeviceClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mqttDeviceClient;
    }

    @Override
    // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestVoltage(null, this);
    }
}

/*
 * Removes one topic subscription as a single blocking coroutine step: if the manager has an MQTT
 * client it unsubscribes the topic and waits for completion, then it deletes the topic's entry
 * from the manager's commandCache and returns whatever that removal yields. An MqttException
 * escapes unchanged and skips the cache removal.
 */
package app.device2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public final class UnsubscribeAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final MqttDeviceClient $manager;
    public final String $topic;

    public UnsubscribeAction(MqttDeviceClient mqttDeviceClient, String topic, Continuation continuation) {
        super(2, continuation);
        this.$manager = mqttDeviceClient;
        this.$topic = topic;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UnsubscribeAction(this.$manager, this.$topic, continuation);
    }

    @Override 
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        return ((UnsubscribeAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        IMqttToken unsubscribe;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MqttAsyncClient mqttAsyncClient = this.$manager.mqttClient;
        try {
            if (mqttAsyncClient != null && (unsubscribe = mqttAsyncClient.unsubscribe(this.$topic)) != null) {
                // Blocks until the broker confirms the unsubscribe, so the cache entry is dropped
                // only afterwards.
                unsubscribe.waitForCompletion();
            }
        } catch (MqttException e) {
            throw rethrow(e);
        }
        // Runs even when the manager has no client, so a cached listener is cleared without any
        // broker call.
        Object remove = this.$manager.commandCache.remove(this.$topic);
        return remove;
    }

    // Throws a checked exception unchanged, without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The erased cast throws the caught exception as it is, so callers see the MqttException
        // itself.
        throw (T) throwable;
    }
}

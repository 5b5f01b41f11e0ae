/*
 * Subscribes the manager's MQTT client to one topic and routes its messages to a listener, as a
 * single blocking coroutine step. The listener is wrapped in an MqttMessageAdapter, recorded in
 * the manager's commandCache under the topic, and passed to subscribe so deliveries for that topic
 * reach it. The result is Unit once the subscription completes, or null when the manager has no
 * client.
 */
package app.device2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public final class SubscribeTopicAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function1 $listener;
    public final MqttDeviceClient $manager;
    public final String $topic;

    public SubscribeTopicAction(MqttDeviceClient mqttDeviceClient, String topic, Function1 listener, Continuation continuation) {
        super(2, continuation);
        this.$manager = mqttDeviceClient;
        this.$topic = topic;
        this.$listener = listener;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SubscribeTopicAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SubscribeTopicAction(this.$manager, this.$topic, this.$listener, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IMqttToken iMqttTokenSubscribe;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MqttMessageAdapter mqttMessageAdapter = new MqttMessageAdapter(this.$listener);
        // The adapter is cached before subscribing, so the entry remains even when the client is
        // null or subscribe throws.
        this.$manager.commandCache.put(this.$topic, mqttMessageAdapter);
        MqttAsyncClient mqttAsyncClient = this.$manager.mqttClient;
        try {
            // QoS 0 asks for at-most-once delivery: no acknowledgement, and messages may be lost.
            if (mqttAsyncClient != null && (iMqttTokenSubscribe = mqttAsyncClient.subscribe(this.$topic, 0, mqttMessageAdapter)) != null) {
                // Blocks until the broker answers the subscribe; a refusal arrives as
                // MqttException.
                iMqttTokenSubscribe.waitForCompletion();
                return Unit.INSTANCE;
            }
        } catch (MqttException e) {
            throw rethrow(e);
        }
        return null;
    }

    // Throws a checked exception unchanged, without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Erasure makes the cast a no-op, so the original MqttException leaves invokeSuspend
        // unwrapped.
        throw (T) throwable;
    }
}

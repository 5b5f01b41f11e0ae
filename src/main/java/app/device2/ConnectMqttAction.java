/*
 * Connects the manager to an MQTT broker as a one-step coroutine body: it creates a Paho
 * MqttAsyncClient for the host and client id with in-memory persistence, stores it on the manager,
 * installs NullBitmapPool(manager, 29) as its callback, and blocks until the connect finishes.
 * Only after that succeeds is the manager's connection state set to CONNECTED; an MqttException
 * escapes unchanged and leaves the state as it was.
 */
package app.device2;

import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import app.common.NullBitmapPool;

public final class ConnectMqttAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $clientId;
    public final String $host;
    public final MqttDeviceClient $manager;

    public ConnectMqttAction(MqttDeviceClient mqttDeviceClient, String host, String clientId, Continuation continuation) {
        super(2, continuation);
        this.$manager = mqttDeviceClient;
        this.$host = host;
        this.$clientId = clientId;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ConnectMqttAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectMqttAction(this.$manager, this.$host, this.$clientId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IMqttToken iMqttTokenConnect;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // Automatic reconnect lets Paho restore a lost connection on its own; a clean session
        // means the broker keeps no session state, such as subscriptions, from earlier
        // connections.
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(true);
        try {
            // Each run replaces the manager's client, so later subscribe and unsubscribe actions,
            // which read manager.mqttClient, use this one.
            this.$manager.mqttClient = new MqttAsyncClient(this.$host, this.$clientId, new MemoryPersistence());
            this.$manager.mqttClient.setCallback(new NullBitmapPool(this.$manager, 29));
            MqttAsyncClient mqttAsyncClient = this.$manager.mqttClient;
            if (mqttAsyncClient != null && (iMqttTokenConnect = mqttAsyncClient.connect(mqttConnectOptions)) != null) {
                // Blocks the running thread until the broker accepts or rejects the connect; a
                // rejection surfaces as MqttException.
                iMqttTokenConnect.waitForCompletion();
            }
        } catch (MqttException e) {
            throw rethrow(e);
        }
        this.$manager.mutableConnectionState.setValue(MQTTConnectionState.CONNECTED);
        return Unit.INSTANCE;
    }

    // Throws a checked exception unchanged, without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast is erased at run time, so the MqttException is thrown as is and never causes a
        // ClassCastException.
        throw (T) throwable;
    }
}

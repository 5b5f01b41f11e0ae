/*
 * Builds two tables, one for each connection-state enum, that turn an enum constant's ordinal into
 * a small case number: CONNECTED gives 1, CONNECTING 2, RECONNECTING 3, and every other constant
 * 0. Each table is sized by values().length, so any ordinal of that enum falls inside it. Both
 * tables are filled once, in the static initializer, before first use.
 */
package ui.control;

import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState;
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState;

/** Ordinal lookup tables used by switches over connection states. */
public abstract class ConnectionStateMappings
{
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$WebRTCConnectionState;
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$MQTTConnectionState;

    static
    {
        int[] webRtcStates = new int[WebRTCConnectionState.values().length];
        try
        {
            // A NoSuchFieldError means the running enum lacks this constant. The error is
            // swallowed so the remaining entries still fill, and the missing case maps to 0.
            webRtcStates[WebRTCConnectionState.CONNECTED.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            webRtcStates[WebRTCConnectionState.CONNECTING.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            webRtcStates[WebRTCConnectionState.RECONNECTING.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$WebRTCConnectionState = webRtcStates;
        int[] mqttStates = new int[MQTTConnectionState.values().length];
        try
        {
            mqttStates[MQTTConnectionState.CONNECTED.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            mqttStates[MQTTConnectionState.CONNECTING.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            mqttStates[MQTTConnectionState.RECONNECTING.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$MQTTConnectionState = mqttStates;
    }
}

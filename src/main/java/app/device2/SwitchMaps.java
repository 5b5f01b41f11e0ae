/*
 * Fills two int arrays, one per enum and sized by its number of constants, so that a constant's
 * ordinal indexes its case number: FORWARD, BACKWARD, LEFT and RIGHT get 1 to 4, and STOP,
 * EMERGENCY, MOVE and ROTATE get 1 to 4. Slots for any other constants stay 0.
 */
package app.device2;

import com.dalrelor.ztsj.zentovr.domain.model.ControlCommandType;
import com.dalrelor.ztsj.zentovr.domain.model.Direction;

// Ordinal lookup tables for switches over Direction and ControlCommandType
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$Direction;

    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$ControlCommandType;

    static {
        // For example, if LEFT has ordinal 2, directionMap[2] becomes 3.
        int[] directionMap = new int[Direction.values().length];
        // Each write sits in its own NoSuchFieldError guard, so a constant missing from the enum
        // leaves its slot at 0 instead of failing class initialization.
        try {
            directionMap[Direction.FORWARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            directionMap[Direction.BACKWARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            directionMap[Direction.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            directionMap[Direction.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$Direction = directionMap;
        int[] commandTypeMap = new int[ControlCommandType.values().length];
        try {
            commandTypeMap[ControlCommandType.STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandTypeMap[ControlCommandType.EMERGENCY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandTypeMap[ControlCommandType.MOVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandTypeMap[ControlCommandType.ROTATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$ControlCommandType = commandTypeMap;
    }
}

/*
 * Builds two tables from ordinal to case number, one for payment statuses and one for payment
 * methods, for use by switch statements. Each enum constant's ordinal indexes the array, and
 * constants not listed keep 0, which falls to the switch's default branch.
 */
package app.payment;

import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod;
import com.dalrelor.ztsj.zentovr.domain.model.PaymentStatus;

public abstract class PaymentStatusMapping {
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$PaymentStatus;
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$PaymentMethod;

    static {
        // Statuses map in order to 1 through 4: SUCCESS's slot holds 1 and CANCELLED's holds 4.
        int[] statusMap = new int[PaymentStatus.values().length];
        // A NoSuchFieldError for a constant absent at run time is swallowed, leaving that slot at
        // 0.
        try {
            statusMap[PaymentStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PaymentStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PaymentStatus.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PaymentStatus.CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$PaymentStatus = statusMap;
        // This method table covers four constants, while PaymentMethodMapping lists only the first
        // two.
        int[] methodMap = new int[PaymentMethod.values().length];
        try {
            methodMap[PaymentMethod.ALIPAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[PaymentMethod.WECHAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[PaymentMethod.APPLE_PAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[PaymentMethod.GOOGLE_PAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$PaymentMethod = methodMap;
    }
}

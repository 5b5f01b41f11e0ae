/*
 * Builds a table from payment-method ordinal to a dense case number for switch statements;
 * constants not listed stay 0.
 */
package app.payment;

import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod;

public abstract class PaymentMethodMapping {
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$PaymentMethod;

    static {
        int[] methodMap = new int[PaymentMethod.values().length];
        // Each entry is guarded, so a constant missing from the enum at run time leaves its slot
        // at 0 instead of failing class loading.
        try {
            methodMap[PaymentMethod.ALIPAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[PaymentMethod.WECHAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$PaymentMethod = methodMap;
    }
}

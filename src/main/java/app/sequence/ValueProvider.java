package app.sequence;

import io.ktor.client.request.forms.FormDslKt;

import kotlin.jvm.functions.Function0;

/**
 * Returns the stored value (mode 0) or the result of one of the form helpers applied to it.
 */
public final class ValueProvider implements Function0 {
    public final int mode;
    public final Object value;

    public ValueProvider(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    /**
     * Mode 0 returns the value unchanged; 1 and 2 each pick a helper, and every other mode falls
     * through to the default helper.
     */
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return value;
            case 1:
                return FormDslKt.g(value);
            case 2:
                return FormDslKt.h(value);
            default:
                return FormDslKt.a(value);
        }
    }
}

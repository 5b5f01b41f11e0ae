/*
 * Serves as a Koin definition lambda: Koin calls invoke with a Scope and a ParametersHolder, and
 * the object passes them on to one of two KoinExtKt helpers, together with the Context captured at
 * construction. The helper is chosen by mode, and invoke returns whatever that helper builds.
 */
package app.koin;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition that builds its instance from the Android context.
 */
public final class ContextKoinDefinition implements Function2 {
    /**
     * The value 0 picks the first helper; every other value falls through to the second.
     */
    public final int mode;
    public final Context context;

    public ContextKoinDefinition(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scopeValue, Object parametersValue) {
        int mode = this.mode;
        Scope scope = (Scope) scopeValue;
        ParametersHolder holder = (ParametersHolder) parametersValue;
        switch (mode) {
            case 0:
                return KoinExtKt.a(context, scope, holder);
            default:
                return KoinExtKt.b(context, scope, holder);
        }
    }
}

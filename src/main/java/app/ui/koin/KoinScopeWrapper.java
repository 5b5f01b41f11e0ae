/*
 * Holds a configuration function, content and a changed mask; when invoked with a composer it runs
 * KoinApplication for variant 0 or KoinScope for any other variant. Bit 0 is set on the saved mask
 * before it goes through updateChangedFlags, and the changed argument given to invoke is ignored.
 */
package app.ui.koin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.compose.KoinApplicationKt;
import org.koin.compose.scope.KoinScopeKt;

public final class KoinScopeWrapper implements Function2 {
    public final int variant;
    public final Function1 configuration;
    public final Function2 content;
    public final int flags;

    public KoinScopeWrapper(Function1 configuration, Function2 content, int flags, int variant) {
        this.variant = variant;
        this.configuration = configuration;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                KoinApplicationKt.KoinApplication(configuration, content, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            // Every variant other than 0 lands here, so a new value needs no separate case.
            default:
                KoinScopeKt.KoinScope(configuration, content, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}

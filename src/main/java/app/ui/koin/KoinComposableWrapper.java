/*
 * Adapts a stored call into a (composer, changed) function so a composable can be re-run later
 * with its saved arguments. The variant picks the target: 0 enters KoinContext, 1 draws
 * TopRankingUserCard, and any other value calls Item on a pager layout item provider. The four
 * payload fields take different types and roles in each variant, so a caller must pair each
 * variant with matching values.
 */
package app.ui.koin;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ranking.screen.RankingScreenKt;

import com.dalrelor.ztsj.zentovr.domain.model.RankingUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.Koin;

public final class KoinComposableWrapper implements Function2 {
    public final int variant;
    /**
     * Cast according to the variant: Koin for 0, RankingUser for 1, PagerLazyLayoutItemProvider
     * otherwise; a wrong pairing fails with ClassCastException in invoke.
     */
    public final Object subject;
    public final int position;
    public final Object argument;
    public final int flags;

    public KoinComposableWrapper(Object subject, int position, Object argument, int flags, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.position = position;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0: {
                Koin koin = (Koin) subject;
                Function2 function2 = (Function2) argument;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) changedObject).intValue();
                // For variant 0, position carries the saved changed mask and flags is passed
                // through unchanged as the last argument; the incoming changed value is unboxed
                // but not used.
                KoinApplicationKt.KoinContext(koin, function2, composer, RecomposeScopeImplKt.updateChangedFlags(position | 1), flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Bit 0 is set on the saved mask before updateChangedFlags, as in the default
                // branch, and the trailing 0 is a fixed last argument.
                RankingScreenKt.TopRankingUserCard((RankingUser) subject, position, (Modifier) argument, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 0);
                return Unit.INSTANCE;
            }
            default: {
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) subject;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) changedObject).intValue();
                pagerLazyLayoutItemProvider.Item(position, argument, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shortcut for variant 0: content is stored in argument and position holds the changed mask.
     */
    public KoinComposableWrapper(Koin koin, Function2 content, int position, int flags) {
        this.variant = 0;
        this.subject = koin;
        this.argument = content;
        this.position = position;
        this.flags = flags;
    }
}

/*
 * Captures the arguments of one RankingUserItem call so that the call can be replayed later with a
 * Composer. The replay uses the same user, rank, highlight flag and modifier, together with the
 * changed flags recorded at construction.
 */
package app.ranking.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dalrelor.ztsj.zentovr.domain.model.RankingUser;

public final class RankingItemContent implements Function2 {
    public final RankingUser user;
    public final int rank;
    public final boolean isCurrentUser;
    public final Modifier modifier;
    /**
     * Changed bits saved from the original call; invoke adjusts them before passing them on.
     */
    public final int changedFlags;

    public RankingItemContent(RankingUser user, int rank, boolean isCurrentUser, Modifier modifier, int changedFlags) {
        this.user = user;
        this.rank = rank;
        this.isCurrentUser = isCurrentUser;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // The lowest bit is set on the saved flags before they go through updateChangedFlags. The
        // adjusted value, rather than the raw field, is what RankingUserItem receives.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RankingScreenKt.RankingUserItem(this.user, this.rank, this.isCurrentUser, this.modifier, composer, updateChangedFlags, 0);

        return Unit.INSTANCE;
    }
}

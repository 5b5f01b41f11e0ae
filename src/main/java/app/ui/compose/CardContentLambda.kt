/*
 * Packs one of three composable bodies into a single callable object. The public constructors are
 * told apart only by parameter order. Each one stores a kind tag with an untyped payload, and
 * invoke() switches on that tag and casts the payload back. Kinds 0 and 1 pass the modifier and
 * the Long to PointsDisplayCard or loadingSpinner, and kind 2 draws a ranked user's abbreviated
 * name.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import util.TextUtils2
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser

class CardContentLambda private constructor(
    private val kind: Int,
    private val payload: Any,
    private val color: Long,
    private val variant: Int,
) {
    /**
     * Swapping the Long and Modifier arguments moves a call from kind 0 to kind 1, which changes
     * what is drawn.
     */
    constructor(color: Long, modifier: Modifier, variant: Int) : this(0, modifier, color, variant)

    constructor(modifier: Modifier, color: Long, variant: Int) : this(1, modifier, color, variant)

    constructor(user: RankingUser, variant: Int, color: Long) : this(2, user, color, variant)

    @Composable
    operator fun invoke() {
        // Each cast holds because every constructor pairs its kind with the matching payload type.
        when (kind) {
            0 -> {
                val modifier = payload as Modifier
                PointsDisplayCard(color, modifier)
            }
            1 -> {
                val modifier = payload as Modifier
                loadingSpinner(color, modifier)
            }
            else -> {
                val user = payload as RankingUser
                // Centered initial of the ranked user, larger for the first variant
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = TextUtils2.abbreviate(1, user.username),
                        fontSize = if (variant == 1) 24.sp else 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(color.toULong()),
                    )
                }
            }
        }
    }
}

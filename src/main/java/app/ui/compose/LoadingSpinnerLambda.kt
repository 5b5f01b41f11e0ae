/*
 * Holds one Long and a kind code. Content draws an 8.dp circular dot at the top centre of a
 * full-size box, coloured from that Long. As a two-URLBuilder function, invoke appends the Long as
 * a query parameter to the first builder, with the parameter name chosen by kind.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.ktor.http.URLBuilder

class LoadingSpinnerLambda(
    val staticValue: Long,
    val kind: Int,
) : Function2<URLBuilder, URLBuilder, Unit> {

    // Kind 0: small dot pinned to the top centre of the spinner, drawn in the colour held by staticValue
    @Composable
    fun Content() {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // toULong keeps the bit pattern, which Color(ULong) reads as Compose's packed colour
            // value, colour space included, rather than as a plain ARGB int.
            Surface(
                modifier = Modifier
                    .size(8.dp)
                    .offset(y = 4.dp),
                shape = CircleShape,
                color = Color(staticValue.toULong()),
                content = {},
            )
        }
    }

    override fun invoke(p1: URLBuilder, p2: URLBuilder) {
        when (kind) {
            1 -> { // URLBuilder id param
                val url = p1

                // append adds a value instead of replacing one, so two calls on one builder give
                // id twice; the value is decimal, so 42 gives id=42.
                url.parameters.append("id", staticValue.toString())

            }
            else -> { // URLBuilder deviceid param

                val url = p1

                // Every kind other than 1 lands here, and the same append rules apply.
                url.parameters.append("deviceid", staticValue.toString())
            }
        }
    }
}

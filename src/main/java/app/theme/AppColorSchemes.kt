/*
 * Builds the app's two Material 3 color schemes. Light and dark share the primary, secondary and
 * error colors from AppColors. Dark replaces background, surface and their matching "on" colors
 * with fixed gray values. Roles not passed here keep each builder's Material defaults.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

object AppColorSchemes {

    /**
     * Every listed role comes from AppColors, so changing AppColors changes the light scheme
     * directly.
     */
    val lightColorScheme: ColorScheme = lightColorScheme(
        primary           = AppColors.primary,
        onPrimary         = AppColors.onPrimary,
        secondary         = AppColors.secondary,
        onSecondary       = AppColors.onSecondary,
        background        = AppColors.background,
        onBackground      = AppColors.onBackground,
        surface           = AppColors.surface,
        onSurface         = AppColors.onSurface,
        surfaceVariant    = AppColors.surfaceVariant,
        onSurfaceVariant  = AppColors.onSurfaceVariant,
        error             = AppColors.error,
    )

    /**
     * Background and surface grays get lighter in steps from 0xFF121212 up to 0xFF2D2D2D, and the
     * content colors on them are light grays.
     */
    val darkColorScheme: ColorScheme = darkColorScheme(
        primary           = AppColors.primary,
        onPrimary         = AppColors.onPrimary,
        secondary         = AppColors.secondary,
        onSecondary       = AppColors.onSecondary,
        background        = Color(0xFF121212),
        onBackground      = Color(0xFFE1E1E1),
        surface           = Color(0xFF1E1E1E),
        onSurface         = Color(0xFFE1E1E1),
        surfaceVariant    = Color(0xFF2D2D2D),
        onSurfaceVariant  = Color(0xFFBBBBBB),
        error             = AppColors.error,
    )
}

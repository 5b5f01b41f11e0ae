/*
 * Fixed colour constants written as ARGB hex. Every value here is fully opaque, with alpha FF or
 * Color.White.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's brand and text colours; AppColorSchemes builds the Material schemes from them.
 */
object AppColors {
    val primary = Color(0xFF1E88E5)
    val onPrimary = Color.White
    val secondary = Color(0xFF26A69A)
    val onSecondary = Color.White
    val background = Color(0xFFF5F7FA)
    val onBackground = Color(0xFF1F2329)
    val surface = Color.White
    val onSurface = Color(0xFF1F2329)
    val surfaceVariant = Color(0xFFE8ECF2)
    val onSurfaceVariant = Color(0xFF5F6B7A)
    val error = Color(0xFFE53935)
    val accent = Color(0xFFFF7A00)
    val success = Color(0xFF43A047)
    val gold = Color(0xFFFFC107)
    /**
     * textPrimary has the same value as onBackground and onSurface. textSecondary has the same
     * value as onSurfaceVariant and iconTint.
     */
    val textPrimary = Color(0xFF1F2329)
    val textSecondary = Color(0xFF5F6B7A)
    val hint = Color(0xFF9AA3AE)
    val iconTint = Color(0xFF5F6B7A)
    /**
     * gradientStart equals primary, so the gradient runs from the brand blue to a lighter blue.
     */
    val gradientStart = Color(0xFF1E88E5)
    val gradientEnd = Color(0xFF42A5F5)
}

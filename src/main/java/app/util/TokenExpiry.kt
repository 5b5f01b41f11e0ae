package app.util

import android.util.Base64
import org.json.JSONObject

/**
 * True when the session token is a JWT whose "exp" claim falls within [marginSeconds] from now. A
 * token that is not a JWT, or has no "exp", is left to the server to judge (a 401 refreshes it).
 */
fun isTokenExpiring(token: String, marginSeconds: Long = 300): Boolean {
    val payload = token.split('.').takeIf { it.size == 3 }?.get(1) ?: return false
    val exp = runCatching {
        JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))).optLong("exp", 0)
    }.getOrDefault(0)
    return exp > 0 && exp - System.currentTimeMillis() / 1000 <= marginSeconds
}

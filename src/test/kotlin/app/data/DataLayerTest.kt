/*
 * Robolectric tests of UserRepository, using objects from the running Koin container: an SMS-code
 * login must succeed, mark storage as logged in and return a profile with that phone; a wrong code
 * must fail with a non-blank message and leave storage logged out.
 */
package app.data

import app.connection.UserRepository
import app.data.storage.LocalStorage
import app.result.Result
import app.testing.AppRule
import app.testing.newPhone
import app.testing.smsCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule val app = AppRule()

    /**
     * A getter, so each use reads the current container rather than one captured when the test
     * object was built.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun signsInBySmsCodeAndReadsTheProfileBack() = runBlocking {
        val users = koin.get<UserRepository>()
        val phone = newPhone()
        assertTrue(users.sendSmsCode(phone, "login") is Result.Success)
        assertTrue(users.login(phone, smsCode(phone, "login")) is Result.Success)
        assertTrue(koin.get<LocalStorage>().isLoggedIn())
        val profile = users.refreshSession(force = true) as Result.Success
        assertEquals(phone, profile.data?.phone)
    }

    @Test
    fun aWrongCodeFailsWithTheServersMessageAndStoresNoSession() = runBlocking {
        val users = koin.get<UserRepository>()
        val phone = newPhone()
        users.sendSmsCode(phone, "login")
        // Picks a code sure to differ from the real one: if the real code is 000000 it sends
        // 111111, otherwise 000000.
        val wrong = if (smsCode(phone, "login") == "000000") "111111" else "000000"
        val result = users.login(phone, wrong) as Result.Failure
        assertTrue(result.exception.message!!.isNotBlank())
        assertTrue(!koin.get<LocalStorage>().isLoggedIn())
    }
}

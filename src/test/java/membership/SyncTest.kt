/*
 * Checks MembershipRepository.sync against a local MockWebServer. A sync posts the sync ids and
 * the user's account ids, stores the user as the session, and repeats for a new user but not for
 * the same one. Offline, it throws NetworkException before anything is sent. Each test builds the
 * repository from a Retrofit API aimed at the server, the app's MembershipPreferences and a
 * NetworkMonitor fixed to online or offline. The server starts before each test and shuts down
 * after it.
 */
package membership

import android.net.NetworkCapabilities
import com.belvolio.membershipportal.domain.model.PortalUserData
import kotlinx.coroutines.runBlocking
import network.NetworkException
import network.NetworkMonitor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.MembershipPreferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    private val server = MockWebServer()
    /**
     * The id_links of this user become the accountIds in the request body, and the same object
     * must come back from MembershipPreferences.session().
     */
    private val fan = PortalUserData("Kyle", "Lowry", "kyle@raptors.example", id_links = listOf("70001234"), segments = listOf("season"))

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    private fun repository(online: Boolean): MembershipRepository {
        val api = Retrofit.Builder().baseUrl(server.url("/reservation/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(MembershipApi::class.java)
        val monitor = object : NetworkMonitor {
            // The state is fixed when the monitor is built. Online is Connected with the INTERNET
            // capability and offline is Disconnected, so the repository never sees it change
            // within a test.
            override val state: NetworkMonitor.NetworkState = if (online) {
                NetworkMonitor.NetworkState.Connected.CapabilitiesConnected(
                    NetworkCapabilities.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
                )
            } else {
                NetworkMonitor.NetworkState.Disconnected
            }
        }
        return MembershipRepository(api, MembershipPreferences(RuntimeEnvironment.getApplication()), monitor)
    }

    @Test
    fun theUsersDataIsSentForTheSyncIdsOncePerSession() = runBlocking {
        // Every sync that does reach the server gets an answer from this queue; the requestCount
        // assertions decide how many did.
        repeat(3) { server.enqueue(MockResponse().setBody("{\"synced\":[\"reservation-key\"]}")) }
        val repository = repository(online = true)

        repository.sync(listOf("reservation-key"), fan)
        repository.sync(listOf("reservation-key"), fan)

        // The second sync, with the same ids and user, never reached the server.
        assertEquals(1, server.requestCount)
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("\"syncIds\":[\"reservation-key\"]") && body.contains("\"accountIds\":[\"70001234\"]"))
        assertEquals(fan, MembershipPreferences(RuntimeEnvironment.getApplication()).session())

        // Another user in the same session is sent too.
        repository.sync(listOf("reservation-key"), fan.copy(id_links = listOf("70009999")))
        assertEquals(2, server.requestCount)
    }

    @Test
    fun offlineTheSyncFailsWithNetworkExceptionAndSendsNothing() = runBlocking {
        try {
            repository(online = false).sync(listOf("reservation-key"), fan)
            fail("expected NetworkException")
        } catch (e: NetworkException) {
            assertEquals(0, server.requestCount)
        }
    }
}

/*
 * Starts MainActivity with contact id 7 and checks the start-up chain: codec priorities written by
 * App, the contact info screen receiving the id, the contacts permission request, and a later tel:
 * intent being kept.
 */
package br.app.amax.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import br.app.amax.App
import br.app.amax.R
import org.abtollc.utils.codec.Codec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsContactInfoWithCodecsAppliedAndKeepsTelNumber() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("id", 7L)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()

        val config = App.app.abtoPhone.config
        for (codec in listOf(Codec.H264, Codec.H263, Codec.H263_1998, Codec.VP8)) {
            // getCodecPriority returns the given -1 only for codecs with nothing set, so 0 shows
            // that each video codec got a written priority.
            assertEquals(0.toShort(), config.getCodecPriority(codec, config.codecType, (-1).toShort()))
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        assertEquals(R.id.contactInfoFragment, host.navController.currentDestination?.id)
        // The id extra reaches the destination because MainActivity passes its extras to setGraph.
        assertEquals(7L, host.navController.currentBackStackEntry?.arguments?.getLong("id"))
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // newIntent goes through onNewIntent, which parses the tel: URI.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:5511999990001")))
        assertTrue(activity.hasParsedTel())
    }
}

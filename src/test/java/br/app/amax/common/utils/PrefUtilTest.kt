/*
 * Robolectric tests of PrefUtil: with nothing stored it returns the shipped values, stored values
 * override them until clearAll, some flags change when read, and empty or unreadable stored values
 * fall back. They also check both config text converters, including their fallback on unknown
 * text.
 */
package br.app.amax.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefUtilTest {

    /**
     * The expected values on a fresh install, reused after clearAll to show that it removes every
     * override.
     */
    private fun assertShippedConfig() {
        assertEquals("AMAX", PrefUtil.getAppName())
        assertEquals("AMAX Softphone", PrefUtil.getUserAgent())
        assertFalse(PrefUtil.getLogoLogin())
        assertTrue(PrefUtil.getAppBarLogo())
        assertTrue(PrefUtil.isDarkTheme())
        assertTrue(PrefUtil.isPushEnabled())
        assertTrue(PrefUtil.isSipInfo())
        assertEquals("SIP INFO", PrefUtil.getDTMF_TYPE())
        assertTrue(PrefUtil.isShowNotification())
        assertFalse(PrefUtil.isEnableProxy())
        assertTrue(PrefUtil.isEnableStun())
        assertEquals("stun.example.com", PrefUtil.getStunServer())
        assertEquals("3478", PrefUtil.getStunPort())
        assertTrue(PrefUtil.isEnableIce())
        assertEquals(5060, PrefUtil.getSipPort())
        // In the two converters' mappings, 1 is TCP and WIFI is "Wi-Fi only".
        assertEquals(1, PrefUtil.getSignallingTransport())
        assertEquals("WIFI", PrefUtil.getNetworkTypeList())
        // No authentication id by default: null, not an empty string.
        assertNull(PrefUtil.getAuthenticationId())
        assertFalse(PrefUtil.isEnableSrtp())
        assertTrue(PrefUtil.isEnableRingbackTone())
        assertEquals(listOf("90", "60", "30", "20", "300"), listOf(PrefUtil.getKeepAliveInterval(),
            PrefUtil.getInviteTimeout(), PrefUtil.getHangupTimeout(), PrefUtil.getRegisterTimeout(), PrefUtil.getExpireTimeout()))
    }

    @Test
    fun freshInstallReturnsShippedConfig() {
        assertShippedConfig()
    }

    @Test
    fun setValuesWinUntilClearAll() {
        PrefUtil.setAppName("Other")
        PrefUtil.setSignallingTransport(2)
        PrefUtil.setNetworkTypeList("MOBILE")
        PrefUtil.setEnableStun(false)
        PrefUtil.setLogin("1001")
        PrefUtil.setAuthenticationId("auth")
        // The empty entry is dropped on read, giving PCMU then G722.
        PrefUtil.setAudioCodecs(listOf("PCMU", "", "G722"))
        assertEquals("Other", PrefUtil.getAppName())
        assertEquals(2, PrefUtil.getSignallingTransport())
        assertEquals("MOBILE", PrefUtil.getNetworkTypeList())
        assertFalse(PrefUtil.isEnableStun())
        assertEquals("1001", PrefUtil.getLogin())
        assertEquals("auth", PrefUtil.getAuthenticationId())
        assertEquals(listOf("PCMU", "G722"), PrefUtil.getAudioCodecs())

        // After clearAll the shipped defaults return, login reads as an empty string and audio
        // codecs as an empty list.
        PrefUtil.clearAll()
        assertShippedConfig()
        assertEquals("", PrefUtil.getLogin())
        assertEquals(emptyList<String>(), PrefUtil.getAudioCodecs())
    }

    @Test
    fun oneShotFlagsAndUnreadableValues() {
        // isRestart consumes the flag: true once, then false.
        PrefUtil.setRestart(true)
        assertTrue(PrefUtil.isRestart())
        assertFalse(PrefUtil.isRestart())

        // isShowedAlert sets itself on read: false the first time, true after that.
        assertFalse(PrefUtil.isShowedAlert())
        assertTrue(PrefUtil.isShowedAlert())

        PrefUtil.setAuthenticationId("")
        assertNull(PrefUtil.getAuthenticationId())

        // Writes unparsable text straight to the SIP_PORT key; commit is synchronous, so the read
        // below sees it and yields 0.
        PrefUtil.getPrefs().edit().putString("SIP_PORT", "abc").commit()
        assertEquals(0, PrefUtil.getSipPort())
    }

    @Test
    fun convertersMapConfigTextAndFallBack() {
        // Unknown inputs, SCTP and 5G, take the else branch and give UDP's 0 and ANY.
        assertEquals(listOf(0, 1, 2, 0), listOf("UDP", "TCP", "TLS", "SCTP").map(SignalingTransportTypeConverter::fromString))
        assertEquals(listOf("ANY", "WIFI", "MOBILE", "ANY"),
            listOf("Any network", "Wi-Fi only", "Mobile data only", "5G").map(NetworkTypeConverter::fromString))
    }
}

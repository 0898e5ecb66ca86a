/*
 * Saves codec name lists, applies them, and checks both the priorities written to App's AbtoPhone
 * config and what CodecsUtil reports back.
 */
package br.app.amax.ui.login.settings.codecs

import br.app.amax.App
import br.app.amax.common.utils.PrefUtil
import org.abtollc.utils.codec.Codec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodecsUtilTest {

    @Test
    fun savedOrderBecomesPrioritiesByPosition() {
        // XYZ names no Codec; PCMA and G722 on either side of it are expected at 250 and 248.
        PrefUtil.setAudioCodecs(listOf("PCMA", "XYZ", "G722"))
        PrefUtil.setVideoCodecs(listOf("VP8"))
        CodecsUtil.applyInitialCodecSettings()

        val config = App.app.abtoPhone.config
        fun priority(codec: Codec) = config.getCodecPriority(codec, config.codecType, (-1).toShort()).toInt()
        // H264, H263 and H263_1998, which are absent from the saved video list, are expected at 0,
        // while VP8 gets 32767.
        assertEquals(listOf(250, 248, 32767, 0, 0, 0), listOf(Codec.PCMA, Codec.G722, Codec.VP8, Codec.H264, Codec.H263, Codec.H263_1998).map(::priority))

        val audio = CodecsUtil.getCodecs(false)
        assertEquals(listOf(Codec.PCMA, Codec.G722), audio.take(2).map { it.codec })
        // getCodecs must return the audio codecs sorted by descending priority.
        assertEquals(audio.map { it.priority }.sortedDescending(), audio.map { it.priority })
        assertEquals(4, CodecsUtil.getCodecs(true).size)
        assertEquals("PCMA, G722", CodecsUtil.getEnabledCodecs(false))
        assertEquals("VP8", CodecsUtil.getEnabledCodecs(true))

        PrefUtil.setVideoCodecs(emptyList())
        CodecsUtil.applyInitialCodecSettings()
        // An empty saved video list reports no enabled video codecs.
        assertEquals("", CodecsUtil.getEnabledCodecs(true))
    }
}

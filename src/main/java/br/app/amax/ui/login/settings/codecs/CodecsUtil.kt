/*
 * Lists, orders and applies the SIP codec priorities held in the phone config. Every method reads
 * the same config from App.app.abtoPhone and splits codecs into video and audio with isVideoCodec,
 * so any codec outside its four video entries counts as audio. getCodecs and getEnabledCodecs only
 * read priorities and sort them from highest to lowest. applyInitialCodecSettings writes
 * priorities from the lists saved in PrefUtil.
 */
package br.app.amax.ui.login.settings.codecs

import br.app.amax.App
import br.app.amax.common.utils.CodecMapper
import br.app.amax.common.utils.PrefUtil
import org.abtollc.utils.codec.Codec

object CodecsUtil {

    /**
     * Returns every codec of the requested kind with its current priority, including disabled
     * ones, ordered from highest priority to lowest.
     */
    fun getCodecs(isVideo: Boolean): ArrayList<CodecInfo> {
        val config = App.app.abtoPhone.config

        val type = config.codecType
        val codecs = config.codecList
        val list = arrayListOf<CodecInfo>()

        for (codec in codecs) {
            if (isVideoCodec(codec) == isVideo) {
                list.add(CodecInfo(codec, config.getCodecPriority(codec, type, 0)))
            }
        }

        if (list.size > 1) {
            list.sortByDescending { it.priority }
        }

        return list
    }

    fun getEnabledCodecs(isVideo: Boolean): String {
        val config = App.app.abtoPhone.config

        val type = config.codecType
        val codecs = config.codecList

        val list = arrayListOf<CodecInfo>()
        for (codec in codecs) {
            // A priority of 0 or below means the codec is left out, so a kind with nothing enabled
            // yields an empty string.
            val priority = config.getCodecPriority(codec, type, 0)
            if (isVideo == isVideoCodec(codec)) {
                if (priority > 0) {
                    list.add(CodecInfo(codec, priority))
                }
            }
        }

        if (list.size > 1) {
            list.sortByDescending { it.priority }
        }

        // Names are joined highest priority first, so priorities 250 and 249 give "A, B".
        var result = ""
        val size = list.size
        for (i in 0 until size) {
            result += list[i].codec.name
            if (i < size - 1) {
                result += ", "
            }
        }
        return result
    }

    fun applyInitialCodecSettings() {
        val config = App.app.abtoPhone.config

        val listAudio = PrefUtil.getAudioCodecs()
        val listVideo = PrefUtil.getVideoCodecs()

        // Only video codecs are reset to 0 here; audio codecs missing from the saved audio list
        // keep the priority the config already held.
        for (codec in Codec.values()) {
            if (isVideoCodec(codec)) {
                config.setCodecPriority(codec, 0);
            }
        }

        // Priority follows the position in the saved list, unknown entries included
        listAudio.forEachIndexed { index, codecName ->
            CodecMapper.getCodec(codecName)?.let { codec ->
                config.setCodecPriority(codec, (250 - index).toShort())
            }
        }

        // Video priorities count down from 32767, so the first saved video codec gets 32767 and
        // the second gets 32766.
        listVideo.forEachIndexed { index, codecName ->
            CodecMapper.getCodec(codecName)?.let { codec ->
                config.setCodecPriority(codec, (Short.MAX_VALUE - index).toShort())
            }
        }
    }

    private fun isVideoCodec(codec: Codec): Boolean {
        return codec == Codec.H264 || codec == Codec.H263_1998 || codec == Codec.H263 || codec == Codec.VP8
    }

    class CodecInfo(var codec: Codec, var priority: Short)
}

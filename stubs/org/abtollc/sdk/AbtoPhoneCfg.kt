// Stand-in for the commercial SIP SDK (no registry serves it): the engine's codec configuration.
package org.abtollc.sdk

import org.abtollc.utils.codec.Codec

class AbtoPhoneCfg {

    enum class VIDEO_QUALITY_MODE { VIDEO_MODE_352_288_PORTRAIT }

    val codecList: Array<Codec> = Codec.values()

    /** The priority table in use; setCodecPriority writes to it. */
    val codecType = 0

    private val priorities = HashMap<Pair<Int, Codec>, Short>()

    fun getCodecPriority(codec: Codec, type: Int, defaultPriority: Short): Short =
        priorities[type to codec] ?: defaultPriority

    fun setCodecPriority(codec: Codec, priority: Short) {
        priorities[codecType to codec] = priority
    }
}

package br.app.amax.common.utils

import org.abtollc.utils.codec.Codec

object CodecMapper {

    /**
     * A saved codec name to its Codec, or null for a name the engine doesn't know.
     */
    fun getCodec(name: String): Codec? = Codec.values().firstOrNull { it.name == name }
}

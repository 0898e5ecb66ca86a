// Stand-in for the commercial SIP SDK (no registry serves it): the codecs the app names.
package org.abtollc.utils.codec

enum class Codec {
    PCMA, PCMU, G722, G729, GSM, OPUS, H264, H263, H263_1998, VP8
}

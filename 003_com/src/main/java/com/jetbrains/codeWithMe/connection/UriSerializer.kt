/*
 * Serializes a java.net.URI as a primitive string. Encoding writes the URI's toString(), and
 * decoding passes the string to the URI constructor.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

/** Writes a [URI] as its string and reads it back from one. */
object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.connection.Uri", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: URI) {
    encoder.encodeString(value.toString())
  }

  override fun deserialize(decoder: Decoder): URI {
    // If the string is not a valid URI, the URI constructor throws URISyntaxException, and that
    // exception propagates out of decoding.
    return URI(decoder.decodeString())
  }
}

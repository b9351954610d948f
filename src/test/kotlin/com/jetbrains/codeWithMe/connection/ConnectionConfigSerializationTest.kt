/*
 * Round-trips ConnectionParams and ClientConfig2 through kotlinx.serialization JSON and checks
 * chosen fields of the written object. A change to the field names, or to how URIs are written,
 * therefore breaks these tests.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.URI

class ConnectionConfigSerializationTest {
  /**
   * jreId is null and the collections are empty, so the round trip also covers a null value and
   * empty collections.
   */
  private val params = ConnectionParams(
    gatewayUrl = "https://127.0.0.1:5990/gateway",
    connectionUrl = "tcp://127.0.0.1:5990",
    productCode = "PC",
    clientId = "client-1",
    clientVersion = "1.0",
    jreId = null,
    builds = emptyList(),
    features = emptySet(),
    token = "t",
  )

  @Test
  fun `connection params are written by the client serializer and read back, with the deprecated client id still written`() {
    val serializer = ClientSerializers.serializer()
    val text = Json.encodeToString(serializer, params)

    val written = Json.parseToJsonElement(text).jsonObject
    // The written object must still carry a clientId field with the given value, even though that
    // field is deprecated.
    assertEquals("client-1", written.getValue("clientId").jsonPrimitive.content)
    assertEquals(params, Json.decodeFromString(serializer, text))
  }

  @Test
  fun `a client config writes its server and relay addresses as strings and reads them back`() {
    val config = ClientConfig2(
      name = "guest",
      serverUri = URI("tcp://127.0.0.1:5990/path?a=b"),
      relayUri = URI("turn:127.0.0.1:3478"),
      capabilities = emptySet(),
      members = emptyList(),
    )
    val text = Json.encodeToString(ClientConfig2.serializer(), config)

    val written = Json.parseToJsonElement(text).jsonObject
    // Each URI is written as its full string, query included, and is read back as an equal URI.
    assertEquals("tcp://127.0.0.1:5990/path?a=b", written.getValue("serverUri").jsonPrimitive.content)
    assertEquals("turn:127.0.0.1:3478", written.getValue("relayUri").jsonPrimitive.content)
    assertEquals(config, Json.decodeFromString(ClientConfig2.serializer(), text))
  }
}

// Stand-in for fragmentum's payload types: a payload's id, codec and client handler, and the registry
// through which a payload sent by the server is read back and handed to its handler.
package dev.midelix.fragmentum.api.network

import net.minecraft.class_1657
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9139

interface PacketPayload {

    fun info(): Info<*>

    class Info<T : PacketPayload>(
        val type: Class<T>,
        val id: class_8710.class_9154<T>,
        val codec: class_9139<class_2540, T>,
        val handler: (class_1657, T) -> Unit,
    )
}

object PacketPayloadRegistry {

    private val types = HashMap<class_2960, PacketPayload.Info<*>>()

    fun register(info: PacketPayload.Info<*>) {
        types[info.id.comp_2242()] = info
    }

    /** Writes the payload as the server does, then reads it with the type registered under its id. */
    @Suppress("UNCHECKED_CAST")
    fun <T : PacketPayload> receive(player: class_1657, payload: T) {
        val sent = payload.info() as PacketPayload.Info<T>
        val buf = class_2540()
        sent.codec.encode(buf, payload)
        val info = types[sent.id.comp_2242()] as PacketPayload.Info<T>?
            ?: throw IllegalStateException("Unknown payload type ${sent.id.comp_2242()}")
        info.handler(player, info.codec.decode(buf))
    }
}

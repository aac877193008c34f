// Stand-in for Realm Kotlin (io.realm.kotlin:library-base 3.0.0), because its native library
// (cinterop-jvm) ships for x86_64 Linux only and the tests must also run on arm64, and its
// compiler plugin does not load in this Maven build as published. An in-memory store with only
// the calls the code makes; see Realm.kt.
package io.realm.kotlin.serializers

import io.realm.kotlin.types.RealmList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Reads and writes a RealmList as a JSON list. */
class RealmListKSerializer<E>(elementSerializer: KSerializer<E>) : KSerializer<RealmList<E>> {
    private val listSerializer = ListSerializer(elementSerializer)
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: RealmList<E>) = listSerializer.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): RealmList<E> = RealmList(listSerializer.deserialize(decoder).toMutableList())
}

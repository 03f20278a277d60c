package api;

import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerSource;

/**
 * Adds a single accessor, getHolder (the deserialized container source), to a member descriptor.
 */
public interface Holder extends MemberDescriptor {
    DeserializedContainerSource getHolder();
}

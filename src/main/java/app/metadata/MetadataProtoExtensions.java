/*
 * Defines protobuf extension fields on the Kotlin metadata message types and offers them for
 * registration. The static initializer builds twelve descriptors, one per public field: annotation
 * lists on classes, constructors, functions, properties and their getters and setters, enum
 * entries, value parameters, types and type parameters, plus an int on packages and a single
 * compile-time value on properties. registerExtensions adds all twelve to a caller's registry, and
 * messages parsed with that registry decode these fields into the extensions.
 */
package app.metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class MetadataProtoExtensions {
    /**
     * Singular INT32 field 151 on Package with default 0. It has no message or enum type, so both
     * of those arguments are null where it is built.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> extensionInt;
    /**
     * Repeated Annotation messages under field 150 on Class. Other extendees reuse the same number
     * without clash, because an extension is keyed by both its extended message type and its
     * number.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation;
    /**
     * Property carries four extensions, so they take distinct numbers: 150 for the property's own
     * annotations, 152 for the getter, 153 for the setter and 151 for the compile-time value.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyGetterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotation;
    /**
     * Unlike the lists, this is a single optional message, so reading it from a Property that
     * lacks it gives the default Argument.Value rather than null.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> parameterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation;

    static {
        ProtoBuf.Package intExtendee = ProtoBuf.Package.getDefaultInstance();
        // Singular arguments are, in order: extended type, default value, message default, enum
        // map, field number, wire type and Java class.
        extensionInt = GeneratedMessageLite.newSingularGeneratedExtension(intExtendee, 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
        ProtoBuf.Class classExtendee = ProtoBuf.Class.getDefaultInstance();
        // Repeated arguments are, in order: extended type, element default, enum map (null),
        // number, wire type, packed flag and element class. Message lists cannot be packed, hence
        // false.
        ProtoBuf.Annotation annotationDefault = ProtoBuf.Annotation.getDefaultInstance();
        // List-valued fields use the default Annotation instance as the element default.
        classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(classExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        ProtoBuf.Constructor constructorExtendee = ProtoBuf.Constructor.getDefaultInstance();
        constructorAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(constructorExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        ProtoBuf.Function functionExtendee = ProtoBuf.Function.getDefaultInstance();
        functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(functionExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        ProtoBuf.Property propertyExtendee = ProtoBuf.Property.getDefaultInstance();
        propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(propertyExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        propertyGetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(propertyExtendee, annotationDefault, null, 152, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(propertyExtendee, annotationDefault, null, 153, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        ProtoBuf.Annotation.Argument.Value compileTimeValueDefault = ProtoBuf.Annotation.Argument.Value.getDefaultInstance();
        // A single message value, unlike the annotation lists; its default is the default Argument.Value.
        compileTimeValue = GeneratedMessageLite.newSingularGeneratedExtension(propertyExtendee, compileTimeValueDefault, compileTimeValueDefault, null, 151, WireFormat.FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);
        ProtoBuf.EnumEntry enumEntryExtendee = ProtoBuf.EnumEntry.getDefaultInstance();
        enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(enumEntryExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        ProtoBuf.ValueParameter parameterExtendee = ProtoBuf.ValueParameter.getDefaultInstance();
        parameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(parameterExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        ProtoBuf.Type typeExtendee = ProtoBuf.Type.getDefaultInstance();
        typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(typeExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        ProtoBuf.TypeParameter typeParameterExtendee = ProtoBuf.TypeParameter.getDefaultInstance();
        typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(typeParameterExtendee, annotationDefault, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    }

    /**
     * Adds each descriptor once. A registry lacking one of them does not decode that field into
     * its extension. The order of the adds has no effect, since the registry looks extensions up
     * by extended type and number.
     */
    public static void registerExtensions(ExtensionRegistryLite registry) {
        registry.add(extensionInt);
        registry.add(classAnnotation);
        registry.add(constructorAnnotation);
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        registry.add(propertyGetterAnnotation);
        registry.add(propertySetterAnnotation);
        registry.add(compileTimeValue);
        registry.add(enumEntryAnnotation);
        registry.add(parameterAnnotation);
        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
    }
}

/*
 * Stateless predicate over Kotlin reflection types that reports, as a boxed Boolean, whether a
 * type's classifier is a type alias or a type parameter.
 */
package filters;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public final class ClassOrPropertyFilter extends Lambda implements Function1 {
    /**
     * A single shared instance; the lambda holds no state, so one object serves all callers.
     */
    public static final ClassOrPropertyFilter INSTANCE = new ClassOrPropertyFilter();

    public ClassOrPropertyFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an UnwrappedType, or the cast throws ClassCastException, and the
        // null check after it throws for null.
        KotlinType type = (UnwrappedType) obj;
        Intrinsics.checkNotNullParameter(type, "it");
        ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
        // True when the classifier is a type alias or a type parameter. A null classifier gives false.
        return Boolean.valueOf(classifier != null && ((classifier instanceof TypeAliasDescriptor) || (classifier instanceof TypeParameterDescriptor)));
    }
}

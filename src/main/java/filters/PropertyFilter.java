/*
 * Stateless predicate over Kotlin reflection types that is narrower than ClassOrPropertyFilter: it
 * accepts only type parameters declared by a type alias. A plain type alias, or a type parameter
 * of a class or function, yields false.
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

public final class PropertyFilter extends Lambda implements Function1 {
    /**
     * A single shared instance of this stateless lambda, reused by every caller.
     */
    public static final PropertyFilter INSTANCE = new PropertyFilter();

    public PropertyFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an UnwrappedType throws ClassCastException at this cast.
        KotlinType type = (UnwrappedType) obj;
        Intrinsics.checkNotNullParameter(type, "it");
        ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
        // True only when the classifier is a type parameter of a type alias. A null classifier gives
        // false.
        return Boolean.valueOf(classifier != null && (classifier instanceof TypeParameterDescriptor) && (((TypeParameterDescriptor) classifier).getContainingDeclaration() instanceof TypeAliasDescriptor));
    }
}

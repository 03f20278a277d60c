package api;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * One method that finds the Kotlin class (or class file content) of a class id.
 */
public interface Resolver {
    KotlinClassFinder.Result resolve(ClassId context);
}

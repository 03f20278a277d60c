/*
 * Builds a KType from a classifier with no type arguments and the nullability the caller asks for.
 */
package lf

import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.full.createType

/** kotlin-reflect's KClassifiers under its R8 name: a = createType with no arguments. */
object b_2 {
    @JvmStatic
    fun a(classifier: KClassifier, nullable: Boolean): KType = classifier.createType(emptyList(), nullable)
}

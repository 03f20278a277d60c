package app.metadata;

import java.util.List;

import messages.a_2;
import messages.b_2;
import messages.c_2;
import messages.f_2;
import messages.k_2;
import messages.m_2;
import messages.p_2;
import messages.r_2;
import messages.t_2;

import tg.h_2;
import tg.w_2;

/**
 * Extension fields keyed by extendee type and number. Readers and writers must agree on each pair,
 * so changing a number breaks data already written.
 */
public final class MetadataProtoExtensions {
    public static final h_2.e_2<k_2, Integer> extensionInt;
    public static final h_2.e_2<b_2, List<a_2>> classAnnotation;
    public static final h_2.e_2<c_2, List<a_2>> constructorAnnotation;
    public static final h_2.e_2<ng.h_2, List<a_2>> functionAnnotation;
    public static final h_2.e_2<m_2, List<a_2>> propertyAnnotation;
    public static final h_2.e_2<m_2, List<a_2>> propertyGetterAnnotation;
    public static final h_2.e_2<m_2, List<a_2>> propertySetterAnnotation;
    public static final h_2.e_2<m_2, a_2.b_2.c_2> compileTimeValue;
    public static final h_2.e_2<f_2, List<a_2>> enumEntryAnnotation;
    public static final h_2.e_2<t_2, List<a_2>> parameterAnnotation;
    public static final h_2.e_2<p_2, List<a_2>> typeAnnotation;
    public static final h_2.e_2<r_2, List<a_2>> typeParameterAnnotation;

    static {
        k_2 intExtendee = k_2.l;
        // Single INT32 value under 151 on this extendee, with no default message.
        extensionInt = h_2.h(intExtendee, 0, null, 151, w_2.INT32, Integer.class);
        b_2 classExtendee = b_2.K;
        a_2 annotationDefault = a_2.h;
        // List-valued fields use a_2.h as the element default.
        classAnnotation = h_2.g(classExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
        c_2 constructorExtendee = c_2.j;
        constructorAnnotation = h_2.g(constructorExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
        ng.h_2 functionExtendee = ng.h_2.v;
        functionAnnotation = h_2.g(functionExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
        // The property extendee carries four distinct fields under 150, 151, 152 and 153. A number
        // may repeat across extendees but never twice on one.
        m_2 propertyExtendee = m_2.v;
        propertyAnnotation = h_2.g(propertyExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
        propertyGetterAnnotation = h_2.g(propertyExtendee, annotationDefault, 152, w_2.MESSAGE, a_2.class);
        propertySetterAnnotation = h_2.g(propertyExtendee, annotationDefault, 153, w_2.MESSAGE, a_2.class);
        a_2.b_2.c_2 compileTimeValueDefault = a_2.b_2.c_2.q;
        // A single message value, unlike the annotation lists; its default is a_2.b_2.c_2.q.
        compileTimeValue = h_2.h(propertyExtendee, compileTimeValueDefault, compileTimeValueDefault, 151, w_2.MESSAGE, a_2.b_2.c_2.class);
        f_2 enumEntryExtendee = f_2.h;
        enumEntryAnnotation = h_2.g(enumEntryExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
        t_2 parameterExtendee = t_2.m;
        parameterAnnotation = h_2.g(parameterExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
        p_2 typeExtendee = p_2.u;
        typeAnnotation = h_2.g(typeExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
        r_2 typeParameterExtendee = r_2.n;
        typeParameterAnnotation = h_2.g(typeParameterExtendee, annotationDefault, 150, w_2.MESSAGE, a_2.class);
    }

    /**
     * An extension left out here is not recognized by a parser using this registry. Class
     * initialization sets every static field before this can run.
     */
    public static void registerExtensions(tg.f_2 registry) {
        registry.a(extensionInt);
        registry.a(classAnnotation);
        registry.a(constructorAnnotation);
        registry.a(functionAnnotation);
        registry.a(propertyAnnotation);
        registry.a(propertyGetterAnnotation);
        registry.a(propertySetterAnnotation);
        registry.a(compileTimeValue);
        registry.a(enumEntryAnnotation);
        registry.a(parameterAnnotation);
        registry.a(typeAnnotation);
        registry.a(typeParameterAnnotation);
    }
}

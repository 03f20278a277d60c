/*
 * Empty marker interface parameterised by a Throwable subtype; it declares no methods.
 */
package app.transport;

public interface ThrowableBound<T extends Throwable> {}

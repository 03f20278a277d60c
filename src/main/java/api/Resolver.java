package api;

import jg.l_2;

import yf.i_2;

/**
 * One method that turns an l_2 context into an i_2.a_2 value.
 */
public interface Resolver {
    i_2.a_2 resolve(l_2 context);
}

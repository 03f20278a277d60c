package api;

import tf.r0_2;

import zf.v_2;

/**
 * Adds a single accessor, getHolder, to the inherited r0_2 contract.
 */
public interface Holder extends r0_2 {
    v_2 getHolder();
}

package app.types;

import ef.Intrinsics;

import jh.c1_2;
import jh.e0_2;
import jh.e1_2;
import jh.i1_2;
import jh.k1_2;
import jh.t1_2;

public final class CapturedTypeSubstitutor extends e1_2 {
    public i1_2 g(c1_2 key) {
        wg.b_2 capturedConstructor;
        Intrinsics.f(key, "key");
        if (key instanceof wg.b_2) {
            capturedConstructor = (wg.b_2) key;
        } else {
            capturedConstructor = null;
        }
        // Only wg.b_2 keys are substituted; every other key gives null.
        if (capturedConstructor == null) {
            return null;
        }
        // When c() holds, the projection is replaced by an out-variance one over the same type.
        if (capturedConstructor.getProjection().c()) {
            t1_2 variance = t1_2.OUT_VARIANCE;
            e0_2 type = capturedConstructor.getProjection().getType();
            return new k1_2(type, variance);
        }
        return capturedConstructor.getProjection();
    }
}

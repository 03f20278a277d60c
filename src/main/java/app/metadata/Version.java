/*
 * Binary version number for metadata, built from any count of int components, with LATEST set to
 * 1.0.7. The nested Reader builds a version from a stream.
 */
package app.metadata;

import kotlin.jvm.internal.Intrinsics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.ranges.IntRange;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

public final class Version extends kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion {
    public static final Version LATEST = new Version(1, 0, 7);

    static {
        new Version();
    }

    /**
     * The varargs array is copied before it reaches BinaryVersion, so later writes to the caller's
     * array do not change this version.
     */
    public Version(int... numbers) {
        super(Arrays.copyOf(numbers, numbers.length));
        Intrinsics.checkNotNullParameter(numbers, "numbers");
    }

    public static final class Reader {
        /**
         * Reads a big-endian int count, then that many ints: for example, the ints 3, 1, 0, 7 give
         * version 1.0.7. A count of 0 or below makes the range empty and yields a version with no
         * components. The stream is not closed here.
         */
        public static Version read(InputStream inputStream) {
            try {
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                int count = dataInputStream.readInt();
                ArrayList components = new ArrayList(CollectionsKt.collectionSizeOrDefault(new IntRange(1, count), 10));
                IntIterator it = new IntRange(1, count).iterator();
                while (it.hasNext()) {
                    it.nextInt();
                    components.add(Integer.valueOf(dataInputStream.readInt()));
                }
                int[] numbers = CollectionsKt.toIntArray(components);
                return new Version(Arrays.copyOf(numbers, numbers.length));
            } catch (Throwable thrown) {
                // rethrow never returns; the throw keyword only gives the compiler a terminating
                // path. An EOFException from a short stream therefore leaves read unchecked.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

/*
 * Declares one read contract that fills part of a byte array and may throw the checked exceptions
 * of several source types, so a single caller can handle them all.
 */
package app.transport;

import java.io.EOFException;
import java.io.InterruptedIOException;

import source.AssetSource;
import source.ContentSource;
import source.HttpSource;
import source.RawResourceSource;
import source.SourceException;
import source.UdpSource;

public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException,
            AssetSource.AssetSourceException, ContentSource.ContentSourceException, HttpSource.HttpSourceException,
            SourceException, RawResourceSource.RawResourceSourceException, UdpSource.UdpSourceException;
}

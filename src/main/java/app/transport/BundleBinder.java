package app.transport;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import collect.FrozenList;

import java.util.ArrayList;

import util.Platform;

/** Serves a fixed list of bundles to the caller in chunks that fit into one transaction. */
public final class BundleBinder extends Binder {

    /**
     * The suggested IPC limit on SDK 30 and later, otherwise 64 KiB.
     */
    public static final int maxParcelSize;
    public final FrozenList<Bundle> bundles;

    public BundleBinder(ArrayList list) {
        this.bundles = FrozenList.copyOf(list);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is served; every other code goes to the Binder default handling.
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // One-way calls have no reply, so there is nowhere to write.
        if (reply == null) {
            return false;
        }
        FrozenList<Bundle> list = this.bundles;
        int size = list.size();
        // The caller sends the index to start from and resumes at the index that follows the last
        // chunk.
        int readInt = data.readInt();
        // Size is checked before each write, so the final bundle in a chunk can take the reply
        // past the limit.
        while (readInt < size && reply.dataSize() < maxParcelSize) {
            // A 1 marker comes before each bundle entry.
            reply.writeInt(1);
            reply.writeBundle(list.get(readInt));
            readInt++;
        }
        // 2 tells the caller that more bundles remain, 0 that all were sent.
        reply.writeInt(readInt < size ? 2 : 0);
        return true;
    }

    static {
        maxParcelSize = Platform.SDK_VERSION >= 30 ? IBinder.getSuggestedMaxIpcSizeBytes() : 65536;
    }
}

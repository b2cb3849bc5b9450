/*
 * Binder stub registered under the IGmsCallbacks descriptor; it unpacks each incoming transaction
 * and routes it to the matching abstract callback, which subclasses implement.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzi;

public abstract class GmsCallbacksStub extends RemoteStub implements IGmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override // unnamed.RemoteStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each argument is read in the order the sender wrote it, and unknown codes return false
        // without writing a reply.
        switch (code) {
            case 1:
                onPostInitComplete(data.readInt(), data.readStrongBinder(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
                break;
            case 2:
                onPostInitDetails(data.readInt(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
                break;
            case 3:
                onAccountAccess(data.readInt(), data.readStrongBinder(), ParcelUtils.readParcelable(data, zzi.CREATOR));
                break;
            default:
                return false;
        }
        // Written only after a recognised call returns, so the caller reads a reply that holds no
        // exception.
        reply.writeNoException();
        return true;
    }
}

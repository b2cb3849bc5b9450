// Stands in for Play services' IGmsCallbacks binder interface that GmsCallbacksStub (copied into
// unnamed/) dispatches to.
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.zzi;

public interface IGmsCallbacks extends IInterface {
    void onPostInitComplete(int statusCode, IBinder binder, Bundle params);

    void onPostInitDetails(int statusCode, Bundle params);

    void onAccountAccess(int statusCode, IBinder binder, zzi info);
}

/*
 * Client-side Binder proxy for IXmppFacade. getConnectionAdapter sends transaction 1 under the
 * interface token and rethrows any remote exception through readException. It then wraps the
 * returned binder as an IXmppConnection.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.welnotra.service.aidl.IXmppConnection;
import com.welnotra.service.aidl.IXmppFacade;

public class XmppFacadeProxy implements IXmppFacade {

    private IBinder binder;

    public XmppFacadeProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public IXmppConnection getConnectionAdapter() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        IXmppConnection result;
        try {
            data.writeInterfaceToken("com.welnotra.service.aidl.IXmppFacade");
            binder.transact(1, data, reply, 0);
            reply.readException();
            result = IXmppConnection.Stub.asInterface(reply
                    .readStrongBinder());
        } finally {
            // Both parcels are recycled in finally, even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}

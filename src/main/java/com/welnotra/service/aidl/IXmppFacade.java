/*
 * Hands out the connection adapter over Binder through one blocking transaction that returns the
 * service's IXmppConnection as a binder. asInterface gives same-process callers the Stub itself
 * and wraps any other binder in unnamed.XmppFacadeProxy, which must use the same descriptor and
 * transaction code.
 */
package com.welnotra.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.XmppFacadeProxy;

/**
 * AIDL interface of the service's facade, written as the aidl tool generates it; the client-side
 * proxy is unnamed.XmppFacadeProxy.
 */
public interface IXmppFacade extends IInterface {

	public static abstract class Stub extends Binder implements IXmppFacade {

		private static final String DESCRIPTOR = "com.welnotra.service.aidl.IXmppFacade";

		static final int TRANSACTION_getConnectionAdapter = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IXmppFacade asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IXmppFacade) {
				return (IXmppFacade) iin;
			}
			return new XmppFacadeProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getConnectionAdapter:
				data.enforceInterface(DESCRIPTOR);
				IXmppConnection result = this.getConnectionAdapter();
				reply.writeNoException();
				// A null adapter travels as a null binder, so the reading side must handle a null
				// result; a non-null one travels as its binder, not as copied data.
				reply.writeStrongBinder(result != null ? result.asBinder() : null);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}

	public IXmppConnection getConnectionAdapter() throws RemoteException;
}

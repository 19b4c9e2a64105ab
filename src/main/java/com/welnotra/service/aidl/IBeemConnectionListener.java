/*
 * Delivers three reconnection notifications across a Binder boundary as one-way calls. A remote
 * sender uses Proxy, which packs the interface token and, for reconnectingIn only, the seconds
 * value. The receiving Stub checks the token in onTransact, unpacks the value and calls the
 * matching abstract method.
 */
package com.welnotra.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL callback interface told of reconnection events, written as the aidl tool generates it
 * (oneway calls).
 */
public interface IBeemConnectionListener extends IInterface {

	public static abstract class Stub extends Binder implements IBeemConnectionListener {

		/**
		 * Proxy writes this as the token and enforceInterface checks it on receipt; a mismatch
		 * rejects the call.
		 */
		private static final String DESCRIPTOR = "com.welnotra.service.aidl.IBeemConnectionListener";

		/**
		 * These codes are the wire protocol, so sender and receiver must agree on their order and
		 * values.
		 */
		static final int TRANSACTION_reconnectingIn = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_reconnectionFailed = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_reconnectionSuccessful = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IBeemConnectionListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A same-process binder returns the Stub itself, so calls run directly without
			// parceling; a foreign binder is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IBeemConnectionListener) {
				return (IBeemConnectionListener) iin;
			}
			return new Proxy(obj);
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
			// One-way calls supply no reply to fill, so each branch only reads its arguments and
			// dispatches.
			case TRANSACTION_reconnectingIn:
				data.enforceInterface(DESCRIPTOR);
				this.reconnectingIn(data.readInt());
				return true;
			case TRANSACTION_reconnectionFailed:
				data.enforceInterface(DESCRIPTOR);
				this.reconnectionFailed();
				return true;
			case TRANSACTION_reconnectionSuccessful:
				data.enforceInterface(DESCRIPTOR);
				this.reconnectionSuccessful();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBeemConnectionListener {

			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/** Sends one oneway call, with the int argument when one is given. */
			private void call(int code, Integer arg) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null arg writes nothing, so the layout matches what onTransact reads: one
					// int for reconnectingIn and nothing for the other two.
					if (arg != null) {
						data.writeInt(arg);
					}
					// FLAG_ONEWAY returns without waiting for the listener, which is why no reply
					// Parcel is passed.
					mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public void reconnectingIn(int seconds) throws RemoteException {
				call(TRANSACTION_reconnectingIn, seconds);
			}

			@Override
			public void reconnectionFailed() throws RemoteException {
				call(TRANSACTION_reconnectionFailed, null);
			}

			@Override
			public void reconnectionSuccessful() throws RemoteException {
				call(TRANSACTION_reconnectionSuccessful, null);
			}
		}
	}

	public void reconnectingIn(int seconds) throws RemoteException;

	public void reconnectionFailed() throws RemoteException;

	public void reconnectionSuccessful() throws RemoteException;
}

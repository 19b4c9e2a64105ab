/*
 * Exposes an XMPP connection's disconnect, login, error-message and authentication queries across
 * a Binder boundary as blocking calls. A client-side Proxy sends each call with only the interface
 * token and reads the result from the reply. The Stub's onTransact validates the token, runs the
 * local implementation, and writes an exception header followed by the result. Booleans travel as
 * ints, 1 for true and 0 for false.
 */
package com.welnotra.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface of the XMPP connection adapter, written as the aidl tool generates it.
 */
public interface IXmppConnection extends IInterface {

	public static abstract class Stub extends Binder implements IXmppConnection {

		private static final String DESCRIPTOR = "com.welnotra.service.aidl.IXmppConnection";

		static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getErrorMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_isAuthentificated = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IXmppConnection asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IXmppConnection) {
				return (IXmppConnection) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// This range test relies on the four codes being consecutive; a new transaction must
			// widen it and get its own case, because the default branch answers as
			// isAuthentificated.
			if (code < TRANSACTION_disconnect || code > TRANSACTION_isAuthentificated) {
				return super.onTransact(code, data, reply, flags);
			}
			// The token is checked once here for all four calls, after the range test, so unknown
			// codes still reach the superclass untouched.
			data.enforceInterface(DESCRIPTOR);
			switch (code) {
			case TRANSACTION_disconnect:
				this.disconnect();
				// writeNoException must precede any result, because the Proxy calls readException
				// before reading the value.
				reply.writeNoException();
				break;
			case TRANSACTION_login:
				boolean logged = this.login();
				reply.writeNoException();
				reply.writeInt(logged ? 1 : 0);
				break;
			case TRANSACTION_getErrorMessage:
				String message = this.getErrorMessage();
				reply.writeNoException();
				reply.writeString(message);
				break;
			default:
				boolean authenticated = this.isAuthentificated();
				reply.writeNoException();
				reply.writeInt(authenticated ? 1 : 0);
				break;
			}
			return true;
		}

		private static class Proxy implements IXmppConnection {

			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/** Sends one call and returns the reply, past its exception header; the caller recycles it. */
			private Parcel call(int code) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(code, data, reply, 0);
					// readException throws if the remote side wrote an exception header instead of
					// the no-exception marker, so a result is only read after a successful call.
					reply.readException();
					return reply;
				} catch (RemoteException | RuntimeException e) {
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
			}

			@Override
			public void disconnect() throws RemoteException {
				// disconnect has no result, so the reply is recycled as soon as the call returns.
				call(TRANSACTION_disconnect).recycle();
			}

			@Override
			public boolean login() throws RemoteException {
				Parcel reply = call(TRANSACTION_login);
				try {
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
				}
			}

			@Override
			public String getErrorMessage() throws RemoteException {
				Parcel reply = call(TRANSACTION_getErrorMessage);
				try {
					return reply.readString();
				} finally {
					reply.recycle();
				}
			}

			@Override
			public boolean isAuthentificated() throws RemoteException {
				Parcel reply = call(TRANSACTION_isAuthentificated);
				try {
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
				}
			}
		}
	}

	public void disconnect() throws RemoteException;

	public boolean login() throws RemoteException;

	public String getErrorMessage() throws RemoteException;

	public boolean isAuthentificated() throws RemoteException;
}

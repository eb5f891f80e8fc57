/*
 * Defines a Binder interface that carries billing calls between processes, with a server side
 * (Stub) and a client side (Proxy). A caller gets an implementation from Stub.a. It returns the
 * in-process object registered under the descriptor if there is one, and otherwise wraps the
 * IBinder in a Proxy. Each Proxy method writes the interface token and its arguments into a Parcel
 * in a fixed order, calls transact with its transaction code, then reads the exception marker and
 * the result. Stub.onTransact reads the arguments back in the same order, calls the matching a or
 * b overload and writes the reply, so both sides must agree on argument order and codes.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The in-app billing (version 3) interface of the store's billing service, with the short method
 * names the app calls: a = isBillingSupported / getSkuDetails / getBuyIntent / getPurchases,
 * b = consumePurchase, Stub.a = asInterface. The methods keep the service's order, which gives
 * the transaction codes.
 */
public interface IInAppBillingService extends IInterface {

    /** isBillingSupported(apiVersion, packageName, type): 0 when supported. */
    int a(int apiVersion, String packageName, String type) throws RemoteException;

    /** getSkuDetails(apiVersion, packageName, type, skusBundle with "ITEM_ID_LIST"). */
    Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** getBuyIntent(apiVersion, packageName, sku, type, developerPayload). */
    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** getPurchases(apiVersion, packageName, type, continuationToken). */
    Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** consumePurchase(apiVersion, packageName, purchaseToken): 0 when consumed. */
    int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        /**
         * Each Proxy writes this token first, Stub checks it with enforceInterface, and
         * queryLocalInterface looks it up, so all three depend on the same string.
         */
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION and the remote side dispatches by
         * number, so reordering or renumbering them would invoke a different remote method.
         */
        static final int TRANSACTION_isBillingSupported = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSkuDetails = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBuyIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_consumePurchase = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in a finds it
            // when caller and service share a process, skipping any marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /** asInterface: the local object when the service runs in this process, else a proxy. */
        public static IInAppBillingService a(IBinder obj) {
            // A null binder, such as one from a service that is not connected, gives null rather
            // than a Proxy, so callers must check for null.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A local object that is not an IInAppBillingService falls through to a Proxy instead
            // of causing a failed cast.
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the descriptor string, so a client
                // can check which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isBillingSupported: {
                    // Reads the token the Proxy wrote with writeInterfaceToken and rejects the
                    // call if it differs, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int result = a(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSkuDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    int apiVersion = data.readInt();
                    String packageName = data.readString();
                    String type = data.readString();
                    // The Bundle is preceded by a presence flag: 1 means a Bundle follows and 0
                    // means null, matching how the Proxy writes it.
                    Bundle skus = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    writeBundle(reply, a(apiVersion, packageName, type, skus));
                    return true;
                }
                case TRANSACTION_getBuyIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the strings are read as
                    // packageName, sku, type and payload, the same order the Proxy writes them.
                    writeBundle(reply, a(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString()));
                    return true;
                }
                case TRANSACTION_getPurchases: {
                    data.enforceInterface(DESCRIPTOR);
                    writeBundle(reply, a(data.readInt(), data.readString(), data.readString(), data.readString()));
                    return true;
                }
                case TRANSACTION_consumePurchase: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = b(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The no-exception marker goes first so the client's readException finds it before the
         * flag. Then 1 and the Bundle are written, or only 0 for a null result.
         */
        private static void writeBundle(Parcel reply, Bundle result) {
            reply.writeNoException();
            if (result != null) {
                reply.writeInt(1);
                // The Bundle is written with the flag that marks it as a return value.
                result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements IInAppBillingService {
            /**
             * The remote binder that every call is sent to; asBinder returns it instead of the
             * proxy itself.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int a(int apiVersion, String packageName, String type) throws RemoteException {
                // Both Parcels come from the platform pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    // Flags 0 makes the call synchronous, so it blocks until the service has
                    // written the reply.
                    mRemote.transact(TRANSACTION_isBillingSupported, data, reply, 0);
                    // If the service wrote an exception in place of a result, it is rethrown here
                    // before readInt, so no garbage is returned as a result code.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    // Uses the same presence-flag convention the Stub expects: 1 followed by the
                    // Bundle, or only 0 for null.
                    if (skusBundle != null) {
                        data.writeInt(1);
                        skusBundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getSkuDetails, data, reply, 0);
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(sku);
                    data.writeString(type);
                    data.writeString(developerPayload);
                    mRemote.transact(TRANSACTION_getBuyIntent, data, reply, 0);
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeString(continuationToken);
                    // The continuation token is written last, after type, which is the order the
                    // Stub reads the four arguments in.
                    mRemote.transact(TRANSACTION_getPurchases, data, reply, 0);
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(purchaseToken);
                    mRemote.transact(TRANSACTION_consumePurchase, data, reply, 0);
                    // As in the other int call, the exception marker is read first and the int
                    // result after it.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Bundle readBundle(Parcel reply) {
                reply.readException();
                // A flag of 0 gives null, so the Bundle methods can return null and their callers
                // must handle it. A nonzero flag rebuilds the Bundle from the rest of the reply.
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            }
        }
    }
}

/*
 * Defines a binder interface for OAID and VAID lookups, each with and without a package name, plus
 * a support flag. Stub.asInterface returns a local implementation when the binder holds one for
 * its descriptor; otherwise it wraps the binder in Proxy. Proxy marshals each call under its own
 * transaction code: 1 getOaid, 2 getVaid, 3 isSupported, 4 getOaid(name), 5 getVaid(name).
 * Stub.onTransact reverses this mapping on the receiving side for subclasses that implement the
 * methods. Proxy methods recycle both parcels on every path and return null or false on error.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public interface IOpenIdService extends IInterface {
    String getOaid();

    String getVaid();

    boolean isSupported();

    String getOaid(String packageName);

    String getVaid(String packageName);

    public static abstract class Stub extends Binder implements IOpenIdService{
        /**
         * A null binder yields null, so callers must check the result before using it.
         */
        public static IOpenIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process and
            // was attached under the same descriptor. Binders from other processes fall through to
            // a new Proxy.
            IInterface iInterface = obj.queryLocalInterface
                    (StringDecoder2.timer
                    (new byte[]{}, 84));
            if (iInterface != null && iInterface instanceof IOpenIdService) {
                return (IOpenIdService) iInterface;
            }else {
                return new Proxy(obj);
            }
        }                                      
        public static class Proxy implements IOpenIdService{
            private IBinder remote;
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOaid() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    String _result;
                    _data.writeInterfaceToken(StringDecoder.count(
                            new byte[]{}, 249));
                    // Flag 0 makes a synchronous call that blocks until the remote side has
                    // replied.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVaid() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    String _result;
                    _data.writeInterfaceToken(StringDecoder.count(new byte[]
                            {}, 255));
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                // _result starts false, so any failure before the read reports not supported. A
                // reply of 1, or any other nonzero int, means supported.
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.count(new byte[]
                            {}, 46));
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    _reply.recycle();
                    _data.recycle();
                    return _result;
                } catch (Throwable th) {
                    _reply.recycle();
                    _data.recycle();
                    return _result;
                }
            }




            @Override
            public String getOaid(String claName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String result;
                    data.writeInterfaceToken
                            (StringDecoder.count
                                    (new byte[]{}, 141));
                    // The package name follows the token, in the same order that case 4 of
                    // onTransact reads it back after enforceInterface.
                    data.writeString(claName);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid(String claName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String result;
                    data.writeInterfaceToken(StringDecoder.count
                            (new byte[]{}, 31));
                    data.writeString(claName);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This descriptor is what enforceInterface compares against the token at the start of
            // each incoming call. It is also what the interface query below returns.
            String descriptor = StringDecoder2.timer(new byte[]{}, 174);
            switch (code) {
                case 1:
                    // enforceInterface throws when the caller's token differs from the descriptor,
                    // so a mismatched call never reaches the implementation.
                    data.enforceInterface(descriptor);
                    String _result = getOaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String _result2 = getVaid();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean _result3 = isSupported();
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, which matches the nonzero check in
                    // Proxy.isSupported.
                    reply.writeInt(_result3 ? 1: 0);
                    return true;

                case 4:
                    data.enforceInterface(descriptor);
                    // The package name is read after the token, the order in which
                    // Proxy.getOaid(String) writes it.
                    String _result4 = getOaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result4);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String _result5 = getVaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result5);
                    return true;


                // 1598968902 is IBinder.INTERFACE_TRANSACTION. It answers with the descriptor and,
                // unlike the calls above, skips enforceInterface.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                // Codes outside 1 to 5 and the interface query are left to Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }




}

/*
 * Declares a binder interface for an OAID query and a tracking flag, plus a client-side Proxy that
 * sends each call over an IBinder. Both proxy methods write an interface token from
 * StringDecoder2.timer, use transaction code 1, and recycle their parcels after the call. Failures
 * are swallowed, so callers get null or false instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.DecoderHelper.StringDecoder2;

public interface IOaidInfo extends IInterface {
    String getOaid();

    boolean isTrackingEnabled();

    final class Proxy implements IOaidInfo {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            String _result = null;
            try {
                _data.writeInterfaceToken(StringDecoder2.timer(new byte[]{}, 204));
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable t) {
                // the parcels are recycled below
                t.printStackTrace();
            }
            _data.recycle();
            _reply.recycle();
            return _result;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isTrackingEnabled() {
            boolean result1 = false;
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(StringDecoder2.timer(new byte[]{}, 251));
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
                int result = _reply.readInt();
                // A reply of 0 maps to true and any other value to false. This is the reverse of
                // the nonzero-is-true rule that IOpenIdService.Proxy.isSupported applies.
                if (result == 0) {
                    result1 = true;
                }
            } catch (Throwable t) {
            }
            _data.recycle();
            _reply.recycle();
            return result1;

        }


    }
}

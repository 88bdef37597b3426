/*
 * Declares a binder interface with a single OAID query. Its Proxy sends the query over an IBinder
 * with transaction code 3 and a token from StringDecoder2.timer.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.DecoderHelper.StringDecoder2;

public interface IOaidService extends IInterface {
    String getOaid();

    final class Proxy implements IOaidService {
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
                _data.writeInterfaceToken(StringDecoder2.timer(new byte[]{}, 104));
                remote.transact(3, _data, _reply, 0);
                // readException rethrows an error reported by the remote side. That error, like
                // any transport failure, is printed and leaves the result null, and both parcels
                // are still recycled afterwards.
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable t) {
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
    }
}

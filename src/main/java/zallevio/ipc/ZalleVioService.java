package zallevio.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ZalleVioService extends IInterface {
    public static final String descriptor = "androidx$core$app$unusedapprestrictions$IZalleVioRestrictionsBackportService".replace('$', '.');

    void registerCallback(ZalleVioCallback zalleVioCallback);

    abstract class ServiceStub extends Binder implements ZalleVioService {

        public ServiceStub() {
            super();
            // Lets queryLocalInterface with this descriptor return this object within the same
            // process.
            attachInterface(this, ZalleVioService.descriptor);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String interfaceDescriptor;
            interfaceDescriptor = ZalleVioService.descriptor;
            // Codes 1 to 16777215 are the user-call range, and those calls must start with the
            // matching interface token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(interfaceDescriptor);
            }
            // INTERFACE_TRANSACTION: report the descriptor
            if (code == 1598968902) {
                reply.writeString(interfaceDescriptor);
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // A null binder yields a null callback, which registerCallback receives as is.
            registerCallback(ZalleVioCallback.Stub.asInterface(data.readStrongBinder()));
            return true;
        }
    }
}

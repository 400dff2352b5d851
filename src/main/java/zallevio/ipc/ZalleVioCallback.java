package zallevio.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ZalleVioCallback extends IInterface {
    /**
     * Built by turning each '$' into '.'; both ends of the binder must use this exact name.
     */
    public static final String descriptor = "androidx$core$app$unusedapprestrictions$IZalleVioRestrictionsBackportCallback".replace('$', '.');

    abstract class Stub extends Binder implements ZalleVioCallback {

        public static ZalleVioCallback asInterface(IBinder binder) {
            String interfaceDescriptor;
            if (binder == null) {
                return null;
            }
            interfaceDescriptor = ZalleVioCallback.descriptor;
            IInterface queryLocalInterface = binder.queryLocalInterface(interfaceDescriptor);
            // Same-process objects are used directly; remote binders, or local ones of another
            // type, are wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ZalleVioCallback)) {
                return new Proxy(binder);
            }
            return (ZalleVioCallback) queryLocalInterface;
        }

        private static class Proxy implements ZalleVioCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}

/*
 * Binder stub for the interface descriptor "com.google.android.gms.common.internal.ICertData".
 * asInterface returns the local vx8 when the binder is in this process and otherwise wraps it in a
 * cv8. dispatchTransaction answers code 1 with h() and code 2 with c(), and returns false for any
 * other code.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends ko2 implements vx8 {
    public static vx8 asInterface(IBinder obj){
        IInterface defaultQueryLocalInterface = obj.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if(defaultQueryLocalInterface instanceof vx8) {
            return (vx8) defaultQueryLocalInterface;
        }
        return new cv8(obj);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException{
        int c;
        if(code == 1) {
            g80 h = h();
            // writeNoException goes before the result, so the caller reads a success header first.
            parcel2.writeNoException();
            bj3.e(parcel2, h);
            return true;
        } else if(code != 2) {
            return false;
        } else {
            c = c();
            parcel2.writeNoException();
            parcel2.writeInt(c);
            return true;
        }
    }
}

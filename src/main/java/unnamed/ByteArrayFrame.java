/*
 * A Parcelable frame that pairs a name, kept by the zx1 superclass as m, with a byte array
 * payload. It is written to a Parcel and read back in the same order, name then bytes. Equality
 * and hash code depend on the name and the array contents, not on array identity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ByteArrayFrame extends zx1 {

  public static final Parcelable.Creator<ByteArrayFrame> CREATOR = new lx1();

  public final byte[] data;

  public ByteArrayFrame(String name, byte[] data) {
    super(name);
    this.data = data;
  }

  public ByteArrayFrame(Parcel in) {
    super(in.readString());
    int i = pf6.a;
    // Read after the name, to match the order writeToParcel uses.
    data = in.createByteArray();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(m);
    dest.writeByteArray(data);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    ByteArrayFrame other = (ByteArrayFrame) obj;
    return m.equals(other.m) && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + m.hashCode();
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }
}

/*
 * Every parcelable is written with its class name first, so the reader can load that class and use
 * its class loader; nullable values add a presence byte before that. Reads must mirror writes in
 * the same order.
 */
package changelog;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Hack to allow unparceling parcelables without Java classloader knowledge
 */
public class ParcelUtils {
  public static <T extends Parcelable> T readParcelable(Parcel parcel) {
    String className = parcel.readString();
    try {
      Class<?> cls = Class.forName(className);
      // The cast is unchecked, so a wrong T surfaces as ClassCastException at the caller; an
      // unknown class name is logged and rethrown unchecked.
      return (T) parcel.readParcelable(cls.getClassLoader());
    } catch (ClassNotFoundException e) {
      Log.e("Changelog Library", "Error unparceling filter", e);
      throw new RuntimeException(e);
    }
  }

  public static <T extends Parcelable> T readNullableParcelable(Parcel parcel) {
    if (readBoolean(parcel)) {
      return (T) readParcelable(parcel);
    } else {
      return null;
    }
  }

  public static void writeParcelableWithClass(Parcel parcel, Parcelable filter) {
    parcel.writeString(filter.getClass().getName());
    parcel.writeParcelable(filter, 0);
  }

  public static void writeNullableParcelable(Parcel dest, Parcelable filter) {
    writeBoolean(dest, filter != null);
    if (filter != null) {
      writeParcelableWithClass(dest, filter);
    }
  }

  public static boolean readBoolean(Parcel src) {
    // Any non-zero byte reads as true; writeBoolean only writes 1 or 0.
    byte b = src.readByte();
    return b != 0;
  }

  public static void writeBoolean(Parcel dest, boolean val) {
    dest.writeByte((byte) (val ? 1 : 0));
  }
}

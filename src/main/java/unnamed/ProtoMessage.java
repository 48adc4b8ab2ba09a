/*
 * Message type with two string fields, an int bit field and an aj6 sub-message. The static block
 * builds a single default instance and registers it with f48.v; dynamicMethod returns a different
 * object for each code from 1 to 6.
 */
package unnamed;

public final class ProtoMessage extends f48 implements u78 {
  private static final ProtoMessage DEFAULT_INSTANCE;
  private int bitField;
  private String nameField_ = "";
  
  private aj6 subMessage;
  private String valueField_ = "";
  public static ProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Shifting by one maps code 1 to case 0, which returns byte 1, and code 4 to case 3, which
    // returns a new instance. Codes outside 1 to 6 return null.
    switch (method - 1) {
      case 0:       return Byte.valueOf((byte) 1);
      case 1:       return null;
      case 2:       Object[] arrayOfObject = new Object[4];         arrayOfObject[0] = "";         arrayOfObject[1] = "";         arrayOfObject[2] = "";         arrayOfObject[3] = "";         return s(DEFAULT_INSTANCE, "", arrayOfObject);
      case 3:       return new ProtoMessage();
      case 4:       return new jv6(null);
      case 5:       return DEFAULT_INSTANCE;
    }     return null;
  }
  static {     ProtoMessage defaultInstance = new ProtoMessage();     DEFAULT_INSTANCE = defaultInstance;     f48.v(ProtoMessage.class, defaultInstance); }
}

package unnamed;

public final class ProtoMessage2 extends
        ProtoBase implements ProtoMessageLike {
    private static final ProtoMessage2
            DEFAULT_INSTANCE;

    static {
        ProtoMessage2 message = new ProtoMessage2();
        DEFAULT_INSTANCE = message;
        ProtoBase.registerDefaultInstance(
                ProtoMessage2.class, message);
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage2 getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage2 parseFrom(
            ProtoInput input,
            ExtensionRegistry registry) {
        return (ProtoMessage2)
                ProtoBase.parsePartialFrom(
                        DEFAULT_INSTANCE,
                        input,
                        registry);
    }

    @Override
    public final Object dispatch(
            int op, Object arg1, Object arg2) {
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return ProtoBase.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0000",
                        null);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

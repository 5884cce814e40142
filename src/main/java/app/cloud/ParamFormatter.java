package app.cloud;

import app.net.PathEncoder;

import kotlin.jvm.functions.Function1;

/** Merged lambda class; modes 3-5 are Firestore paths of the user (3 devices, 4 library, 5 profile); mode 6 turns one byte into two lower-case hex digits (for joinToString). */
public final class ParamFormatter implements Function1, PathEncoder {
    public final int mode;

    public ParamFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public String encode(String userId) {
        switch (mode) {
            case 3:
                return "users/" + userId + "/devices";
            default:
                return "users/" + userId;
        }
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            default:
                return String.format("%02x", value);
        }
    }
}

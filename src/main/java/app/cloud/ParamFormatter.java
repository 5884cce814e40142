package app.cloud;

import kotlin.jvm.functions.Function1;

/** Merged lambda class; mode 6 turns one byte into two lower-case hex digits (for joinToString). */
public final class ParamFormatter implements Function1 {
    public final int mode;

    public ParamFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            default:
                return String.format("%02x", value);
        }
    }
}

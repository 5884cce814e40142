package app.cloud;

/**
 * Holds the suspended state of listPikpakFolder; L$0 and I$0 hold values kept across the
 * suspension.
 */
public final class SuspendStepD extends z2.c_2 {
    public Object L$0;
    public int I$0;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public SuspendStepD(CloudDrive cloudDrive, z2.c_2 continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then re-enters listPikpakFolder
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.listPikpakFolder(null, 0, this);
    }
}

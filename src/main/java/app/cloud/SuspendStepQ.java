package app.cloud;

/**
 * Holds the suspended state of getServerAddress, keeping the drive and a string across the
 * suspension.
 */
public final class SuspendStepQ extends z2.c_2 {
    public CloudDrive L$0;
    public String L$1;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public SuspendStepQ(CloudDrive cloudDrive, z2.c_2 continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then re-enters getServerAddress
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getServerAddress(null, this);
    }
}

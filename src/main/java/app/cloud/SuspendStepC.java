package app.cloud;

/**
 * Holds the suspended state of fetchWebdavPage: result keeps the resumed value and label the
 * resume position.
 */
public final class SuspendStepC extends z2.c_2 {
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public SuspendStepC(CloudDrive cloudDrive, z2.c_2 continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then re-enters fetchWebdavPage
        // with this object as the last argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchWebdavPage(null, null, null, this);
    }
}

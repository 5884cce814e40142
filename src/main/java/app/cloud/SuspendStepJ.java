package app.cloud;

import app.model.MediaFile;

/**
 * Holds the suspended state of resolveDownloadLink, keeping the drive and media file across the
 * suspension.
 */
public final class SuspendStepJ extends z2.c_2 {
    public CloudDrive L$0;
    public MediaFile L$1;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public SuspendStepJ(CloudDrive cloudDrive, z2.c_2 continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then re-enters
        // resolveDownloadLink with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveDownloadLink(null, this);
    }
}

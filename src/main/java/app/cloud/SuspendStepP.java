package app.cloud;

import app.api.InvalidInputError;
import app.api.NotLinkedError;
import org.json.JSONException;

public final class SuspendStepP extends z2.c_2 {
    public CloudDrive L$0;
    public String L$1;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public SuspendStepP(CloudDrive cloudDrive, z2.c_2 continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits before re-entering the method.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getPikpakDownloadLink(null, this);
    }
}

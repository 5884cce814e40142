/*
 * Carries the suspended state of CloudDrive.getPikpakDownloadLink. L$0 and L$1 hold the drive and
 * a string, result holds the resumed value and label holds the resume point. invokeSuspend marks
 * label before calling back into the method.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.api.InvalidInputError;
import app.api.NotLinkedError;
import org.json.JSONException;

public final class PikpakDownloadLinkContinuation extends ContinuationImpl {
    public CloudDrive L$0;
    public String L$1;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public PikpakDownloadLinkContinuation(CloudDrive cloudDrive, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits before re-entering the method.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the first argument and returns the method's value, or the suspend
        // marker, to the resumer.
        return this.this$0.getPikpakDownloadLink(null, this);
    }
}

/*
 * Resumption state for LocalStore.recordWatchProgress, with fields for the file, poster path,
 * position, duration and store that can be kept across a suspension. On resume it stores the
 * result, sets the label's sign bit and calls recordWatchProgress again with itself, so the method
 * continues from its saved label.
 */
package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.MediaFile;

public final class UpdateWatchProgressContinuation extends ContinuationImpl {
    public MediaFile file;
    public String posterPath;
    public double positionSeconds;
    public double durationSeconds;
    public int label;
    public Object result;
    public LocalStore store;
    public final LocalStore owner;

    public UpdateWatchProgressContinuation(LocalStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.recordWatchProgress(null, 0.0d, 0.0d, null, this);
    }
}

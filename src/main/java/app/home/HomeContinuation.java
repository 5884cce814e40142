/*
 * Holds the saved state of a suspended HomeViewModel.updateState call: the view model and two
 * lists in the L$ fields, plus result and label.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

// Suspension state of the view model's state update
public final class HomeContinuation extends ContinuationImpl {

    public HomeViewModel L$0;

    public List L$1;

    public List L$2;

    public Object result;

    public int label;

    public final HomeViewModel this$0;

    public HomeContinuation(HomeViewModel homeViewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the value the suspension resumed with, sets the sign bit of label and calls
        // updateState again with null for both lists, passing this object as the state to continue
        // from.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.updateState(this.this$0, null, null, this);
    }
}

/*
 * A view model that keeps UiState in a MutableStateFlow and exposes it read-only. The constructor
 * builds three repositories, two of them on one LocalStore, and launches two jobs in
 * viewModelScope. updateState is applySyncResult's body written as a resumable state machine over
 * HomeContinuation. Label 0 stores the lists and saves them, which may suspend. Label 1 resumes
 * after the save and rethrows its failure. Both paths then publish the sorted lists through a
 * compare-and-set loop.
 */
package app.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

import app.firestore.FirestoreClient;
import app.store.LocalStore;
import app.store.SortComparator;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Home screen state: the saved library (LocalStore), the user's library in Firestore and the
 * continue-watching list.
 */
public final class HomeViewModel extends AndroidViewModel {
    public final MutableStateFlow<UiState> _state = StateFlowKt.MutableStateFlow(new UiState());
    /**
     * Collectors see every value written to _state.
     */
    public final StateFlow<UiState> state = FlowKt.asStateFlow(_state);
    public final LibraryRepository libraryRepository;
    public final SyncRepository syncRepository;
    public final SettingsRepository settingsRepository;

    public HomeViewModel(Application application) {
        super(application);
        // The library and settings repositories share this one store.
        LocalStore store = LocalStore.instance(application);
        this.libraryRepository = new LibraryRepository(store);
        this.syncRepository = new SyncRepository(FirestoreClient.lookup.fromContext(application));
        this.settingsRepository = new SettingsRepository(store);
        // Start-up work: the saved list, then a sync; and a reload on every change to the saved data.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshMoviesJob(this, null));
        // Both jobs start in launch order, then run concurrently once either one suspends.
        // Clearing the view model cancels them.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadConfigJob(this, null));
    }

    /**
     * applySyncResult: saves the synced library locally (the one suspension), then shows it sorted
     * newest first, as a reload would.
     */
    public static Object updateState(HomeViewModel vm, List movies, List groups, Continuation continuation) {
        HomeContinuation state;
        // The sign bit is set only by HomeContinuation.invokeSuspend, so it marks a resume of this
        // same machine. For example, label 1|MIN_VALUE becomes 1 again after the subtraction. A
        // caller's continuation lacks the bit and gets a new wrapper.
        if (continuation instanceof HomeContinuation && (((HomeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (HomeContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new HomeContinuation(vm, continuation);
        }
        switch (state.label) {
            case 0:
                // The arguments are kept in fields so they are still there after a suspension.
                state.L$0 = vm;
                state.L$1 = movies;
                state.L$2 = groups;
                // label is set before the call so that a resume lands in case 1.
                state.label = 1;
                // If the save finishes without suspending, control falls through and publishes
                // directly.
                if (vm.libraryRepository.saveMetadata(movies, groups, state) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                vm = state.L$0;
                movies = state.L$1;
                groups = state.L$2;
                // A failed save rethrows here, which leaves _state unchanged.
                ResultKt.throwOnFailure(state.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        UiState current;
        UiState next;
        // If another writer changes _state between the read and compareAndSet, the loop retries on
        // the new value, so that writer's fields are not overwritten.
        do {
            current = vm._state.getValue();
            // Mask 12 keeps continueWatching and isSyncing.
            next = UiState.copy$default(current, CollectionsKt.sortedWith(movies, new SortComparator(17)),
                    CollectionsKt.sortedWith(groups, new SortComparator(18)), null, false, true, 12);
        } while (!vm._state.compareAndSet(current, next));
        // Reached on both paths; after a suspension, the resumer receives this Unit.
        return Unit.INSTANCE;
    }
}

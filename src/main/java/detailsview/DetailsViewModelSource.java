package detailsview;

import com.norvatia.kfilms.tv.feature.details.DetailsActivity;

import kotlin.jvm.functions.Function0;

/** The activity's view model parts by mode: 0 the default factory, 1 the store, other the creation extras. */
public final class DetailsViewModelSource implements Function0<Object> {
    public final DetailsActivity activity;
    public final int mode;

    public DetailsViewModelSource(DetailsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}

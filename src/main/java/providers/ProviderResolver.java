package providers;

import app.model.MediaFile;
import app.model.StorageProvider;

/** The storage a file plays from, under the name the episode cards use; the same as util.StorageLookup. */
public final class ProviderResolver {
    public static StorageProvider resolve(MediaFile file) {
        return util.StorageLookup.providerOf(file);
    }
}

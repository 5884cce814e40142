package util;

import app.model.MediaFile;
import app.model.StorageProvider;

/** The storage a file plays from, read from its path prefix and serverKey as CloudDrive routes it. */
public final class StorageLookup {
    public static StorageProvider providerOf(MediaFile file) {
        String path = file.path;
        String key = file.serverKey;
        if (path.startsWith("fshare:") || "fshare".equals(key)) return StorageProvider.FSHARE;
        if (path.startsWith("pikpak:") || "pikpak".equals(key)) return StorageProvider.PIKPAK;
        if (path.startsWith("webdav:") || "webdav".equals(key)) return StorageProvider.WEBDAV;
        if (path.startsWith("gdrive:") || "gdrive".equals(key)) return StorageProvider.GDRIVE;
        if (path.startsWith("onedrive:") || "onedrive".equals(key)) return StorageProvider.ONEDRIVE;
        // Any other server key names one of the app's own servers; no key is a plain link.
        return key == null || key.isEmpty() ? null : StorageProvider.NORVATIA;
    }
}

/*
 * Storage backends the app recognizes, each carrying a human-readable displayName. codec is one
 * static FileSystem instance built with argument 5.
 */
package app.model;

import core.FileSystem;

public enum StorageProvider {
    NORVATIA("Norvatia"),
    ONEDRIVE("OneDrive"),
    GDRIVE("Google Drive"),
    FSHARE("Fshare"),
    PIKPAK("PikPak"),
    WEBDAV("WebDAV");

    public final String displayName;
    public static final FileSystem codec = new FileSystem(5);

    StorageProvider(String displayName) {
        this.displayName = displayName;
    }
}

package app.firestore;

/** Told which episode card (a MediaFile) was clicked. */
public interface EpisodeClickListener {
    void onClick(Object episode);
}

// Stand-in: Media3's PlaybackInfo, which is package-private in androidx.media3.exoplayer, so only its type is named here.
package state;

public final class ViewHolderRef {
}

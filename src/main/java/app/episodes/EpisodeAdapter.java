/*
 * Binds a list of media files to episode cards in a RecyclerView, where each card shows a
 * thumbnail, a storage-provider icon, a title and a row of tag chips. onCreateViewHolder inflates
 * the card and builds an EpisodeViewHolder that keeps a reference back to this adapter. The binder
 * uses that reference for the fallback thumbnail, and the card's click listener uses it for
 * episodes and onEpisodeClick. Titles and tags both come from parsing each file name with
 * EpisodeCodeParser.
 */
package app.episodes;

import C1.h_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.firestore.EpisodeClickListener;
import app.model.MediaFile;
import app.model.StorageProvider;

import com.norvatia.kfilms.tv.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import providers.ProviderResolver;

import util.EpisodeCodeParser;
import util.EpisodeTag;
import util.ParsedEpisodeCode;
import util.ThumbnailTransformation;

import androidx.recyclerview.widget.RecyclerView;

import app.imagecache.j;

public final class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Thumbnail used when an episode has no backdropPath; it may be null.
     */
    public final String fallbackThumbnail;
    public final EpisodeClickListener onEpisodeClick;
    /**
     * Not final, so it can be swapped out; it must hold MediaFile items, because both binding and
     * clicks cast them, and getItemCount reads its size.
     */
    public List episodes;

    public EpisodeAdapter(List list, String str, EpisodeClickListener episodeClickListener) {
        Intrinsics.checkNotNullParameter(list, "episodes");
        this.episodes = list;
        this.fallbackThumbnail = str;
        this.onEpisodeClick = episodeClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.episodes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
        MediaFile mediaFile = (MediaFile) this.episodes.get(position);
        Intrinsics.checkNotNullParameter(mediaFile, "episode");
        // The backdropPath is used first, then the adapter fallback. If both are null, or the
        // chosen string is empty, the image is cleared. An empty backdropPath is not replaced by
        // the fallback.
        String str = mediaFile.backdropPath;
        if (str == null) {
            str = episodeViewHolder.adapter.fallbackThumbnail;
        }
        String str2 = str;
        ImageView imageView = episodeViewHolder.thumbnailImage;
        if (str2 == null || str2.length() == 0) {
            Intrinsics.checkNotNullExpressionValue(imageView, "thumbnailImage");
            // Holders are recycled, so a pending load for a previous episode is disposed;
            // otherwise it could finish later and overwrite the cleared view.
            coil.util.CoilUtils.dispose(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor(-12303292);
        } else {
            Intrinsics.checkNotNullExpressionValue(imageView, "thumbnailImage");
            // The request is built with the chosen thumbnail string and this ImageView, carries a
            // ThumbnailTransformation, and is handed to the loader from s1.a_2.a.
            j imageLoader = s1.a_2.a(imageView.getContext());
            h_2 requestBuilder = new h_2(imageView.getContext());
            requestBuilder.c = str2;
            requestBuilder.c(imageView);
            requestBuilder.b();
            requestBuilder.e = kotlin.collections.ArraysKt.toList(new F1.a_2[]{new ThumbnailTransformation()});
            imageLoader.b(requestBuilder.a());
        }
        // A file with no resolvable provider has its icon set to GONE, so it takes up no space in
        // the card.
        StorageProvider storageProvider = ProviderResolver.resolve(mediaFile);
        ImageView imageView2 = episodeViewHolder.statusIcon;
        if (storageProvider != null) {
            // Provider icon drawable per enum ordinal.
            int iconRes;
            // Each of the six StorageProvider ordinals maps to its own drawable. Any higher
            // ordinal throws NoWhenBranchMatchedException, so a new enum constant needs a case
            // here.
            switch (storageProvider.ordinal()) {
                case 0:
                    iconRes = 2131230909;
                    break;
                case 1:
                    iconRes = 2131230911;
                    break;
                case 2:
                    iconRes = 2131230907;
                    break;
                case 3:
                    iconRes = 2131230906;
                    break;
                case 4:
                    iconRes = 2131230912;
                    break;
                case 5:
                    iconRes = 2131230916;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            imageView2.setImageResource(iconRes);
            imageView2.setVisibility(0);
        } else {
            imageView2.setVisibility(8);
        }
        Pattern pattern = EpisodeCodeParser.PATTERN;
        ParsedEpisodeCode parsedEpisodeCode = EpisodeCodeParser.parse(mediaFile.name);
        // A parsed episode number gives a title such as "EPISODE 7" for number 7; otherwise the
        // title comes from resolveTitle().
        String strResolveTitle = parsedEpisodeCode.episodeNumber != null ? "EPISODE " + parsedEpisodeCode.episodeNumber : mediaFile.resolveTitle();
        TextView textView = episodeViewHolder.titleText;
        textView.setText(strResolveTitle);
        LinearLayout linearLayout = episodeViewHolder.tagContainer;
        // Recycled holders still carry the previous episode's chips, so the container is cleared
        // before any new chips are added.
        linearLayout.removeAllViews();
        ArrayList arrayList = parsedEpisodeCode.tags;
        if (!arrayList.isEmpty()) {
            View view = episodeViewHolder.root;
            // Padding and margin are set in dp and converted with the screen density, truncated to
            // int. At density 2.0 a chip gets 12 px horizontal padding, 4 px vertical padding and
            // an 8 px start margin.
            float f = view.getResources().getDisplayMetrics().density;
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                EpisodeTag tag = (EpisodeTag) it.next();
                TextView textView2 = new TextView(view.getContext());
                textView2.setText(tag.label);
                textView2.setTextColor(textView2.getResources().getColor(R.color.brand_text_tertiary, textView2.getContext().getTheme()));
                textView2.setTextSize(9.0f);
                textView2.getPaint().setFakeBoldText(true);
                textView2.setBackgroundResource(R.drawable.bg_tag);
                int i2 = (int) (6 * f);
                int i3 = (int) (2 * f);
                textView2.setPadding(i2, i3, i2, i3);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMarginStart((int) (4 * f));
                textView2.setLayoutParams(layoutParams);
                arrayList2.add(textView2);
            }
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                linearLayout.addView((TextView) it2.next());
            }
            linearLayout.setVisibility(0);
        } else {
            // With no tags, the row is set to GONE so the empty container adds no height.
            linearLayout.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // RecyclerView attaches item views itself, so the inflated view must not be attached to
        // the parent here.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode_card, viewGroup, false);
        Intrinsics.checkNotNull(viewInflate);
        return new EpisodeViewHolder(this, viewInflate);
    }
}

/*
 * Shows one media file's detail page from the MediaFile parcel in the launching intent's
 * "extra_file" extra, with an optional "extra_poster_path" poster override. onCreate does all the
 * work in one pass: it binds the layout's views and loads the backdrop and poster through the
 * shared image cache. It then fills the title, a meta line, up to five genre chips and the
 * description, wires the Play and Edit buttons to DetailsClickListener variants and gives Play the
 * focus. HomeViewModel is created during onCreate, before either button can be pressed.
 */
package com.norvatia.kfilms.tv.feature.details;

import androidx.lifecycle.ViewModelLazy;

import imagerequest.ImageRequestBuilder;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvatia.kfilms.tv.R;

import detailsview.DetailsClickListener;
import detailsview.DetailsViewModelSource;
import detailsview.RoundedOutlineProvider;

import app.home.HomeViewModel;

import app.imagecache.ImageCache;
import app.imagecache.ImageCacheHolder;

import app.model.MediaFile;
import app.model.StorageProvider;

import androidx.core.content.IntentCompat;
import util.StorageLookup;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class DetailsActivity extends AppCompatActivity {
    public static final int $stable = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set from the intent in onCreate before any view is filled; it is null until then.
     */
    public MediaFile file;
    public String posterPath;
    public boolean flag;
    /**
     * By the androidx ViewModelLazy constructor, source 1 supplies the store, 0 the factory and 2
     * the creation extras; the model is built on the first getValue and cached after that.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(HomeViewModel.class),
            new DetailsViewModelSource(this, 1),
            new DetailsViewModelSource(this, 0),
            new DetailsViewModelSource(this, 2));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_details);

        final MediaFile mediaFile = IntentCompat.getParcelableExtra(getIntent(), "extra_file", MediaFile.class);
        // Launching without the extra ends the activity with an exception here, so every later
        // step can treat file as non-null.
        if (mediaFile == null) throw new IllegalStateException("DetailsActivity requires EXTRA_FILE");
        this.file = mediaFile;
        this.posterPath = getIntent().getStringExtra("extra_poster_path");
        // The view model starts the library sync now, so Edit later acts on the synced list.
        this.viewModel.getValue();

        final ImageView ivBackdrop = (ImageView)findViewById(R.id.ivDetailsBackdrop);
        final View cardPoster = (View)findViewById(R.id.cardPoster);

        final ImageView ivPoster = (ImageView)findViewById(R.id.ivDetailsPoster);
        // This is 10dp in pixels, so a density-2.0 screen gets a 20px corner radius; clipping to
        // the outline rounds the poster inside the card.
        final float posterRadius = 10 * getResources().getDisplayMetrics().density;
        cardPoster.setOutlineProvider(new RoundedOutlineProvider(0, posterRadius));
        cardPoster.setClipToOutline(true);
        final TextView tvDetailTitle = (TextView)findViewById(R.id.tvDetailsTitle);
        final TextView tvMeta = (TextView)findViewById(R.id.tvMeta);
        final ViewGroup chipContainer = (ViewGroup)findViewById(R.id.chipContainer);
        final TextView tvDescription = (TextView)findViewById(R.id.tvDescription);
        final Button btnPlay   = (Button)findViewById(R.id.btnPlay);
        final Button btnEdit   = (Button)findViewById(R.id.btnEdit);

        final String backgroundPath = mediaFile.backdropPath;
        // A null or empty backdrop path shows the placeholder drawable and issues no request; with
        // a path, the same placeholder shows while the image loads.
        if (backgroundPath != null && backgroundPath.length() != 0) {
            Intrinsics.checkNotNull(ivBackdrop);
            final ImageCache imageLoader = ImageCacheHolder.getCache(ivBackdrop.getContext());
            final ImageRequestBuilder builder = new ImageRequestBuilder(ivBackdrop.getContext());
            builder.data = backgroundPath;
            builder.target(ivBackdrop);
            builder.applyDefaults();
            builder.placeholder = R.drawable.bg_placeholder_image;
            builder.error = null;
            imageLoader.load(builder.build());
        } else {
            ivBackdrop.setImageResource(R.drawable.bg_placeholder_image);
        }

        // An intent poster path wins over the file's cover whenever it is non-null, even if it is
        // empty. An empty result leaves a dark grey box with no image.
        final String posterPathOrCover = posterPath != null ? posterPath : this.file.coverPath;
        if (posterPathOrCover == null || posterPathOrCover.length() == 0) {
            ivPoster.setImageDrawable(null);
            ivPoster.setBackgroundColor(Color.DKGRAY);
        } else {
            Intrinsics.checkNotNull(ivPoster);
            final ImageCache imageLoader = ImageCacheHolder.getCache(ivPoster.getContext());
            final ImageRequestBuilder builder = new ImageRequestBuilder(ivPoster.getContext());
            builder.data = posterPathOrCover;
            builder.target(ivPoster);
            builder.applyDefaults();
            imageLoader.load(builder.build());
        }
        tvDetailTitle.setText(this.file.resolveTitle());

        final String sizeStr; {
            final long bytes = this.file.size;
            // Sizes of zero or below give no size entry. Larger sizes use binary units:
            // 1,610,612,736 bytes prints as 1.5 GB, while 524,288,000 bytes is under 1 GB and
            // prints as 500 MB.
            if (bytes <= 0) {
                sizeStr = null;
            } else {
                final double gb = (double)bytes / (1024 * 1024 * 1024);
                sizeStr = gb >= 1.0 ? String.format("%.1f GB", new Object[]{ gb }) : String.format("%.0f MB", new Object[]{ (double)bytes / (double)(1024 * 1024) });
            }
        }
        final StorageProvider storageProvider = StorageLookup.providerOf(this.file);
        // Null entries are dropped before joining, so a missing year, rating, size or provider
        // leaves no empty slot. Example: year 2019, rating 7.84 and a 1.5 GB file with no provider
        // give 2019, ★ 7.8, the format name and 1.5 GB, each separated by a middle dot with two
        // spaces on either side.
        final String parts = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{
                this.file.year != null ? this.file.year.toString() : null,
                this.file.rating != null ? String.format("★ %.1f", new Object[]{ this.file.rating.doubleValue() }) : null,
                this.file.format.displayName,
                sizeStr,
                storageProvider != null ? storageProvider.displayName : null
        }), "  ·  ", "", "", -1, "...", null);
        tvMeta.setText(parts);

        /** ** ** ** ** ** ** ** **
         ** // Genre-Chips Liste //
         ** ** ** ** ** ** ** ** */
        chipContainer.removeAllViews();
        // An empty genre list hides the container entirely instead of leaving an empty row.
        if (!this.file.genre.isEmpty()) {
            final float d   = getResources().getDisplayMetrics().density;
            final Typeface f = ResourcesCompat.getFont(this, R.font.goldplay_medium);

            // Only the first five genres become chips; each gets 12dp horizontal and 5dp vertical
            // padding and an 8dp end margin, all scaled by the screen density.
            final List<String> genre = (List<String>) CollectionsKt.take(this.file.genre, 5);
            for (final String genreName : genre) {
                final TextView chip = new TextView(this);
                chip.setText(genreName);
                chip.setTextColor(chip.getResources().getColor(R.color.color_goldplay, this.getTheme()));
                chip.setTextSize(13f);
                chip.setTypeface(f);
                chip.setBackgroundResource(R.drawable.bg_chip_default);
                final int ph = (int)(12 * d), pv = (int)(5 * d);
                chip.setPadding(ph, pv, ph, pv);
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.setMarginEnd((int)(8 * d));
                chip.setLayoutParams((ViewGroup.LayoutParams)lp);
                chipContainer.addView((View)chip);
            }
            chipContainer.setVisibility(View.VISIBLE);
        } else {
            chipContainer.setVisibility(View.GONE);
        }

        final String desc = this.file.description;
        tvDescription.setText(desc);
        // The text is set even when empty, but the view is hidden for a null or empty description.
        tvDescription.setVisibility((desc == null || desc.length() == 0) ? View.GONE : View.VISIBLE);

        // The second argument selects which action the shared listener class runs: 0 is wired to
        // Play and 1 to Edit.
        final DetailsClickListener onPlayClick = new DetailsClickListener(this, 0);
        btnPlay.setOnClickListener(onPlayClick);
        final DetailsClickListener onEditClick = new DetailsClickListener(this, 1);
        btnEdit.setOnClickListener(onEditClick);

        // Play holds the initial focus, so key navigation starts from it.
        btnPlay.requestFocus();
    }
}

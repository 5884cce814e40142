/*
 * Holds the views of one episode card, each looked up once by id when the holder is created, and
 * wires the card's focus and click behaviour. The adapter reference lets binding read the fallback
 * thumbnail. It also lets the click listener, created with action 0, reach the adapter's episodes
 * and callback.
 */
package app.episodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvatia.kfilms.tv.R;

import androidx.recyclerview.widget.RecyclerView;

import ui.RoundedOutlineProvider;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final View cardFrame;
    public final EpisodeAdapter adapter;
    public final View root;
    public final ImageView statusIcon;
    public final LinearLayout tagContainer;
    public final ImageView thumbnailImage;
    public final TextView titleText;

    public EpisodeViewHolder(EpisodeAdapter episodeAdapter, View view) {
        super(view);
        this.adapter = episodeAdapter;
        this.root = view.findViewById(R.id.episode_root);
        this.cardFrame = view.findViewById(R.id.episode_card_frame);
        this.thumbnailImage = (ImageView) view.findViewById(R.id.episode_thumbnail);
        this.tagContainer = (LinearLayout) view.findViewById(R.id.episode_tag_container);
        this.titleText = (TextView) view.findViewById(R.id.episode_title);
        this.statusIcon = (ImageView) view.findViewById(R.id.episode_status_icon);
        // 10 dp converted to pixels (30 px at density 3.0) is passed to RoundedOutlineProvider,
        // and clipToOutline then clips the frame's drawing to the outline that provider supplies.
        float fA = this.root.getResources().getDisplayMetrics().density * 10.0f;
        this.cardFrame.setOutlineProvider(new RoundedOutlineProvider(1, fA));
        this.cardFrame.setClipToOutline(true);
        // Both listeners go on root rather than the frame, so focus scaling and clicks apply to
        // the whole card.
        this.root.setOnFocusChangeListener(new FocusScaleListener(this));
        this.root.setOnClickListener(new ActionClickListener(this, 0, episodeAdapter));
    }
}

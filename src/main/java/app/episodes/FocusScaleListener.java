/*
 * Gives an episode card focus feedback. On focus it animates the view to 105% size over 150 ms and
 * tints the holder's title with the accent colour. On blur it animates back to full size and
 * restores the primary text colour.
 */
package app.episodes;

import android.view.View;

import com.norvatia.kfilms.tv.R;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final EpisodeViewHolder holder;

    public FocusScaleListener(EpisodeViewHolder episodeViewHolder) {
        this.holder = episodeViewHolder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean focused) {
        view.animate().scaleX(focused ? 1.05f : 1.0f).scaleY(focused ? 1.05f : 1.0f).setDuration(150L).start();
        this.holder.titleText.setTextColor(focused ? view.getResources().getColor(R.color.brand_accent, view.getContext().getTheme()) : view.getResources().getColor(R.color.brand_text_primary, view.getContext().getTheme()));
    }
}

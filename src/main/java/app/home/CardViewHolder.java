/*
 * Leanback Presenter.ViewHolder that only wraps the card view passed in and adds no state of its
 * own.
 */
package app.home;

import android.view.View;

import androidx.leanback.widget.Presenter;

public final class CardViewHolder extends Presenter.ViewHolder {
    public CardViewHolder(View view) {
        super(view);
    }
}

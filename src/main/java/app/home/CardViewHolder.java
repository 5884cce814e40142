package app.home;

import android.view.View;

import androidx.leanback.widget.U_2;

/**
 * Holder for a card view that adds nothing to the base holder.
 */
public final class CardViewHolder extends U_2 {
    public CardViewHolder(View view) {
        super(view);
    }
}

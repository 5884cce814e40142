package searching;

import androidx.leanback.widget.D_2;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.episodes.ActionClickListener;

/** Each bound search result card opens its item when clicked (ActionClickListener action 1). */
public final class ResultCardBinder extends ItemBridgeAdapter.AdapterListener {
    public final Object owner;

    public ResultCardBinder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onBind(ItemBridgeAdapter.ViewHolder holder) {
        holder.itemView.setOnClickListener(new ActionClickListener(new D_2(holder), 1, owner));
    }
}

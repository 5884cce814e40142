package app.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import app.store.WatchProgress
import app.model.MediaFile
import app.model.MediaGroup
import app.ui.RoundedOutlineProvider
import coil.dispose
import coil.imageLoader
import coil.request.ImageRequest

class MovieCardPresenter : Presenter() {

	// Creates the card view
	override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
		// Focusable so D-pad navigation can select the card.
		val cardView = ImageCardView(parent.context).apply {
			isFocusable = true
			isFocusableInTouchMode = true
		}
		// Poster size
		cardView.setMainImageDimensions(220, 330)
		cardView.setCardType(ImageCardView.CARD_TYPE_MAIN_ONLY)
		// Set a small corner radius (10dp)
		val radiusPx = 10 * parent.context.resources.displayMetrics.density
		cardView.outlineProvider = RoundedOutlineProvider(3, radiusPx)
		// Without clipping, the outline would not round the card's content.
		cardView.clipToOutline = true
		return CardViewHolder(cardView)
	}

	// Called when a view is about to be displayed
	override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
		val cardView = (viewHolder as CardViewHolder).view as ImageCardView

		// Same formula as in onCreateViewHolder so the placeholder corners match the card outline.
		val radiusPx = 10 * cardView.resources.displayMetrics.density

		// Rounded grey background until a poster is loaded
		cardView.setMainImage(GradientDrawable().apply {
			setColor(Color.DKGRAY)
			cornerRadius = radiusPx
		})

		// Unknown item types yield null and fall through to clearing the image.
		val moviePath = when (item) {
			is MediaFile -> item.coverPath
			is MediaGroup -> item.coverPath
			is WatchProgress -> item.posterPath ?: item.file.coverPath
			else -> null
		}

		// An empty path is treated like a missing one.
		if (!moviePath.isNullOrEmpty()) {
			val imageView = cardView.mainImageView

			if (imageView != null) {
				val request = ImageRequest.Builder(imageView.context)
					.data(moviePath)
					.target(imageView)
					.error(GradientDrawable().apply {
						setColor(Color.DKGRAY)
						cornerRadius = radiusPx
					})
					.placeholder(GradientDrawable().apply {
						setColor(Color.DKGRAY)
						cornerRadius = radiusPx
					})
					// Apply rounded corners
					.transformations(RoundedCornersTransformation(radiusPx))
					.build()

				// Loads asynchronously; the poster appears in imageView after bind returns.
				imageView.context.imageLoader.enqueue(request)
			}
		} else {
			// No poster: cancel any pending request and clear the image
			cardView.mainImageView?.dispose()
			cardView.mainImageView?.setImageDrawable(null)
		}
	}

	// Called when the image has to be removed from view
	override fun onUnbindViewHolder(viewHolder: ViewHolder) {
		val cardView = (viewHolder as CardViewHolder).view as ImageCardView
		// Cancel any pending image request
		cardView.mainImageView?.dispose()
		// Clears both the card image and the view so a recycled card shows no stale poster.
		cardView.setMainImage(null)
		cardView.mainImageView?.setImageDrawable(null)
	}
}

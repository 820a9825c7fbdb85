/*
 * Holds the already-found views of a details screen under a NestedScrollView root, including two
 * RecyclerView lists, images, texts and a CAS banner ad.
 */
package viewbinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.material.imageview.ShapeableImageView

class DetailsBinding(
    val root: NestedScrollView,
    val badgesList: RecyclerView,
    val adView: CASBannerView,
    val backButton: TextView,
    val actionContainer: ConstraintLayout,
    val description: TextView,
    val backdrop: ImageView,
    val badgesTitle: TextView,
    val descriptionTitle: TextView,
    val gamePassesTitle: TextView,
    val favorite: TextView,
    val title: TextView,
    val actionText: TextView,
    val thumbnail: ShapeableImageView,
    val gamePassesList: RecyclerView
) {
    /**
     * favoriteButton is a second name for favorite: both return the same TextView, so callers may
     * use either.
     */
    val favoriteButton get() = favorite
}

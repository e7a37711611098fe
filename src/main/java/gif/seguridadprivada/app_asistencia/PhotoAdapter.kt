/*
 * Binds a list of PhotoItem paths to thumbnail rows and loads each file with Glide into the row's
 * iv_thumbnail.
 */
package gif.seguridadprivada.app_asistencia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/**
 * Shows the patrol-round photos as thumbnails (item_foto_thumbnail).
 */
class PhotoAdapter(private val photos: List<PhotoItem>) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up once per holder, and requireViewById throws if the inflated row
         * has no iv_thumbnail.
         */
        val ivThumbnail: ImageView = ViewCompat.requireViewById(view, R.id.iv_thumbnail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_foto_thumbnail, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // On a recycled ImageView, Glide cancels the earlier load before it starts this one, so a
        // reused row does not flash an old photo.
        Glide.with(holder.ivThumbnail).load(File(photos[position].path)).into(holder.ivThumbnail)
    }

    /**
     * The list is held by reference, so the owner must call a notify method after it changes the
     * list.
     */
    override fun getItemCount(): Int = photos.size
}

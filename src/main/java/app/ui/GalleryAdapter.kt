package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of one [source]; its row count is [keySelector] of it (0 without a source), and
 * each row is made and bound by the first binder that takes it.
 */
class GalleryAdapter<T>(
    context: Context,
    private val binders: Array<ItemBinder<T>>,
    private val keySelector: (T) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemBinder<T> {
        fun isValid(item: T, position: Int): Boolean

        fun createView(inflater: LayoutInflater, parent: ViewGroup): View

        fun bind(view: View, item: T, position: Int)
    }

    private val inflater = LayoutInflater.from(context)

    var source: T? = null

    override fun getItemCount() = source?.let { keySelector(it) as? Int } ?: 0

    // the view type is the index of the binder for the row
    override fun getItemViewType(position: Int) = binders.indexOfFirst { it.isValid(source!!, position) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(binders[viewType].createView(inflater, parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        binders[holder.itemViewType].bind(holder.itemView, source!!, position)
    }
}

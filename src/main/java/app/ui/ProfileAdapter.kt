package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list of rows, each of which makes and binds its own view.
 */
class ProfileAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemBinder {
        fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View

        fun bind(view: View, position: Int)
    }

    private val inflater = LayoutInflater.from(context)

    private var items: List<ItemBinder> = emptyList()

    fun setItems(list: List<ItemBinder>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    // rows of one kind share a view type, so a recycled view only goes to a row of its own kind
    override fun getItemViewType(position: Int) = items[position].javaClass.name.hashCode()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        items.first { it.javaClass.name.hashCode() == viewType }.createView(inflater, parent, viewType)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].bind(holder.itemView, position)
    }
}

/*
 * A ListView adapter that shows each NamedLocation's name in a row and reports taps by position. A
 * reused convertView is bound instead of inflated anew. A new click listener is set on every
 * getView, so a recycled row reports its current position. items is a public mutable field, so
 * after changing it the owner must call notifyDataSetChanged.
 */
package app.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.exif.model.NamedLocation
import net.garnovan.android.dalbevik.databinding.ItemMapSearchResultBinding

/**
 * The map picker's search results (at most the geocoder's five, a typed "lat,lng" first). A tap on
 * a row hands its position to onResultSelected, which places the marker there.
 */
class SearchResultAdapter(
    context: Context?,
    @JvmField var items: MutableList<NamedLocation>,
    @JvmField val onResultSelected: (Int) -> Unit
) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The id is just the position, so ids do not stay fixed when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null) ItemMapSearchResultBinding.inflate(inflater, parent, false)
        else ItemMapSearchResultBinding.bind(convertView)
        binding.textViewName.text = items[position].name
        binding.root.setOnClickListener(ItemClickListener(this, position))
        return binding.root
    }
}

/*
 * Backs a list view with the folder list given at construction, which it never changes. Each row
 * reuses the recycled view when one comes in, otherwise inflates the row layout, then fills in the
 * name, the file count and a cover. selectedFolder always answers the first folder whatever the
 * user taps, and null for an empty list.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFolder

/** The pickers' folder list: each folder's first picture, name and count; the first folder is the one shown at the start. */
class FolderAdapter(private val context: Context, private val folders: List<LocalFolder>) : BaseAdapter() {

    fun selectedFolder(): LocalFolder? = folders.firstOrNull()

    fun getSelectedFolder(): LocalFolder? = selectedFolder()

    override fun getCount() = folders.size

    override fun getItem(position: Int) = folders[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reusing convertView saves inflating a row per item; every field below is rewritten, so
        // nothing from the recycled row's earlier folder stays.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_local_folder, parent, false)
        val folder = folders[position]
        view.findViewById<TextView>(R.id.tv_folder_name).text = folder.name
        view.findViewById<TextView>(R.id.tv_folder_count).text = folder.localFiles.size.toString()
        // A folder with no files passes a null path, and the colour resource serves as both
        // placeholder and error image.
        ImageLoader.loadImage(context, folder.localFiles.firstOrNull()?.path, view.findViewById<ImageView>(R.id.iv_folder_cover), R.color.color_d9d9)
        return view
    }
}

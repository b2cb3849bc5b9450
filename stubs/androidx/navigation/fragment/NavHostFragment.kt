// Stand-in for androidx.navigation.fragment.NavHostFragment (navigation-fragment): hosts the
// destinations of the graph named by its app:navGraph attribute and shows the start destination.
package androidx.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import org.xmlpull.v1.XmlPullParser

open class NavHostFragment : Fragment() {
    private var graphResId = 0
    private var startDestinationId = 0

    val navController: NavController by lazy {
        NavController(childFragmentManager, id, readGraph())
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) == "navGraph") graphResId = attrs.getAttributeResourceValue(i, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val controller = navController
        // This stub keeps no back stack and restores no destination from savedInstanceState,
        // unlike NavHostFragment, which saves and restores its NavController's state.
        if (savedInstanceState == null && startDestinationId != 0) controller.navigate(startDestinationId)
    }

    /** The view takes this fragment's id, so the destinations go into it. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { it.id = id }

    private fun readGraph(): Map<Int, String> {
        val destinations = LinkedHashMap<Int, String>()
        if (graphResId == 0) return destinations
        val parser = resources.getXml(graphResId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            var id = 0
            var name: String? = null
            for (i in 0 until parser.attributeCount) {
                when (parser.getAttributeName(i)) {
                    "startDestination" -> startDestinationId = parser.getAttributeResourceValue(i, 0)
                    "id" -> id = parser.getAttributeResourceValue(i, 0)
                    "name" -> name = parser.getAttributeValue(i)
                }
            }
            // Only <fragment> elements become destinations here; navigation-fragment also builds
            // <activity>, <dialog> and nested <navigation> ones.
            if (parser.name == "fragment" && id != 0 && name != null) destinations[id] = name
        }
        parser.close()
        return destinations
    }
}

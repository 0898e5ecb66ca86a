/*
 * Holds the contact info layout's root and its five named views, looked up once in bind so callers
 * use fields instead of findViewById.
 */
package br.app.amax.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import br.app.amax.R

/**
 * View binding for fragment_contact_info.xml, in the generated form (no build plugin runs here).
 */
class FragmentContactInfoBinding private constructor(
    private val rootView: View,
    @JvmField val ibBack: Button,
    @JvmField val ibEdit: Button,
    @JvmField val ivAvatar: ImageView,
    @JvmField val rvList: RecyclerView,
    @JvmField val tvName: TextView
) : ViewBinding {

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentContactInfoBinding {
            // Inflated with attachToParent false so the parent supplies layout params without
            // attaching; the root is added by hand below only when asked.
            val root = inflater.inflate(R.layout.fragment_contact_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup is forced non-null, so a layout lacking one of these ids fails at bind with
         * a NullPointerException.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentContactInfoBinding(rootView,
            rootView.findViewById(R.id.ibBack)!!, rootView.findViewById(R.id.ibEdit)!!,
            rootView.findViewById(R.id.ivAvatar)!!, rootView.findViewById(R.id.rvList)!!,
            rootView.findViewById(R.id.tvName)!!)
    }
}

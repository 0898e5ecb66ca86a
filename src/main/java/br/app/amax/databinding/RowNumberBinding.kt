/*
 * Binding for one number row: its root plus the number and type text views, looked up once in
 * bind.
 */
package br.app.amax.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.app.amax.R

/**
 * View binding for row_number.xml, in the generated form (no build plugin runs here).
 */
class RowNumberBinding private constructor(
    private val rootView: View,
    @JvmField val tvNumber: TextView,
    @JvmField val tvType: TextView
) : ViewBinding {

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowNumberBinding {
            // With attachToParent true and a null parent, the root is inflated but left
            // unattached.
            val root = inflater.inflate(R.layout.row_number, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing id throws a NullPointerException here rather than on later use.
         */
        @JvmStatic
        fun bind(rootView: View) = RowNumberBinding(rootView,
            rootView.findViewById(R.id.tvNumber)!!, rootView.findViewById(R.id.tvType)!!)
    }
}

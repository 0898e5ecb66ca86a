package br.app.amax.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * initData runs when the fragment is created, initViews once inflate has made the view.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /** Null once the view is destroyed. */
    protected var _binding: VB? = null
    protected val binding: VB get() = _binding!!

    abstract fun initData()
    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflate(inflater, container)
        initViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Leaves the screen as the system back key does. */
    fun back() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

/*
 * Shows one fixed layout as a page by inflating it with data binding and returning its root view,
 * keeping no other state.
 */
package com.vallevan.mdq.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.vallevan.mdq.R
import com.vallevan.mdq.databinding.FragmentGuidePage4Binding

class GuidePage4Fragment : Fragment() {

    private lateinit var binding: FragmentGuidePage4Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_guide_page_4,
            container,
            false
        )

        return binding.root
    }

}

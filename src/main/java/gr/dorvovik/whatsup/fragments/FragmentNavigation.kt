package gr.dorvovik.whatsup.fragments

import gr.dorvovik.whatsup.R

/**
 * Replaces this fragment in the host's fragment_container with the given one and keeps this one on
 * the back stack, so back returns to it.
 */
fun BaseFragment.showFragment(fragment: BaseFragment, tag: String) {
    val manager = activity?.supportFragmentManager ?: return
    if (activity?.isFinishing == true) return
    manager.beginTransaction()
        .replace(R.id.fragment_container, fragment, tag)
        .addToBackStack(tag)
        .commit()
}

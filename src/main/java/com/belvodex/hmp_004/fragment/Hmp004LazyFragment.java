/*
 * Declares an abstract fragment type that adds no members to Hmp003004BaseFragment.
 */
package com.belvodex.hmp_004.fragment;

import com.belvodex.hmp_base_to_003_004.fragment.Hmp003004BaseFragment;

public abstract class Hmp004LazyFragment extends Hmp003004BaseFragment
{
}

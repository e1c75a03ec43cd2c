/*
 * Entry point for ButterKnife binding of HomeMenuFragment. bind does every lookup through a new
 * InnerUnbinder and returns it, so the bindings can be released later.
 */
package nl.ralvimex.android.declareren.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HomeMenuFragment$$ViewBinder<T extends HomeMenuFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HomeMenuFragment$$ViewBinder$InnerUnbinder<>(target, finder, source);
    }
}

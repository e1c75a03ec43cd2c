package nl.ralvimex.android.declareren.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Entry point Butter Knife calls for DeclarationDetailFragment; bind runs every lookup at once in
 * the InnerUnbinder constructor and returns it for later unbinding.
 */
public class DeclarationDetailFragment$$ViewBinder<T extends DeclarationDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DeclarationDetailFragment$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}

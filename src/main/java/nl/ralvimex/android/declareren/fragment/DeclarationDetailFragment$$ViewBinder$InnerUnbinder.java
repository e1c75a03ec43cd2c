/*
 * Butter Knife binding for DeclarationDetailFragment. The constructor looks up each view id in the
 * source and assigns the result to the matching package-visible field of the fragment. Each lookup
 * is required: a missing view or one of the wrong type aborts binding, and the quoted field
 * description is used in the error. unbind nulls every bound field and then target, so it may run
 * only once per binding.
 */
package nl.ralvimex.android.declareren.fragment;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.view.FontTextView;

public class DeclarationDetailFragment$$ViewBinder$InnerUnbinder<T extends DeclarationDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Lookups run in field order; if one throws, the fields after it stay unassigned.
   */
  protected DeclarationDetailFragment$$ViewBinder$InnerUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.declarationDescription = finder.findRequiredViewAsType(source, R.id.declarationDescription, "field 'declarationDescription'", FontTextView.class);
    target.declarationState = finder.findRequiredViewAsType(source, R.id.declarationStateValue, "field 'declarationState'", FontTextView.class);
    target.accidentValue = finder.findRequiredViewAsType(source, R.id.accidentValueTextView, "field 'accidentValue'", FontTextView.class);
    target.foreignValue = finder.findRequiredViewAsType(source, R.id.foreignValueTextView, "field 'foreignValue'", FontTextView.class);
    target.localSentState = finder.findRequiredViewAsType(source, R.id.localSentStateTextView, "field 'localSentState'", FontTextView.class);
    target.localSentStateLabel = finder.findRequiredViewAsType(source, R.id.localSentStateLabel, "field 'localSentStateLabel'", FontTextView.class);
    target.nameInsuree = finder.findRequiredViewAsType(source, R.id.nameInsureeTextView, "field 'nameInsuree'", FontTextView.class);
    target.birthDate = finder.findRequiredViewAsType(source, R.id.birthDateTextView, "field 'birthDate'", FontTextView.class);
    target.insuranceNumber = finder.findRequiredViewAsType(source, R.id.insuranceNumberTextView, "field 'insuranceNumber'", FontTextView.class);
    target.thumbContainer = finder.findRequiredViewAsType(source, R.id.thumbContainer, "field 'thumbContainer'", LinearLayout.class);
    target.extraInfo = finder.findRequiredViewAsType(source, R.id.moreInfoTextView, "field 'extraInfo'", FontTextView.class);
    // The field named progressDialog receives the ProgressBar with id progressBar.
    target.progressDialog = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressDialog'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // target is cleared last, so a second unbind finds null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.declarationDescription = null;
    target.declarationState = null;
    target.accidentValue = null;
    target.foreignValue = null;
    target.localSentState = null;
    target.localSentStateLabel = null;
    target.nameInsuree = null;
    target.birthDate = null;
    target.insuranceNumber = null;
    target.thumbContainer = null;
    target.extraInfo = null;
    target.progressDialog = null;
    // Dropping target lets the fragment be collected even while this unbinder is still referenced.
    target = null;
  }
}

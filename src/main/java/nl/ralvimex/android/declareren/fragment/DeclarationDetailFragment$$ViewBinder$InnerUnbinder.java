package nl.ralvimex.android.declareren.fragment;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import nl.azivo.android.declareren.R;
import nl.ralvimex.android.declareren.view.FontTextView;

public class DeclarationDetailFragment$$ViewBinder$InnerUnbinder<T extends DeclarationDetailFragment> implements Unbinder {
  protected T target;

  protected DeclarationDetailFragment$$ViewBinder$InnerUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.declarationDescription = finder.a(source, R.id.declarationDescription, "field 'declarationDescription'", FontTextView.class);
    target.declarationState = finder.a(source, R.id.declarationStateValue, "field 'declarationState'", FontTextView.class);
    target.accidentValue = finder.a(source, R.id.accidentValueTextView, "field 'accidentValue'", FontTextView.class);
    target.foreignValue = finder.a(source, R.id.foreignValueTextView, "field 'foreignValue'", FontTextView.class);
    target.localSentState = finder.a(source, R.id.localSentStateTextView, "field 'localSentState'", FontTextView.class);
    target.localSentStateLabel = finder.a(source, R.id.localSentStateLabel, "field 'localSentStateLabel'", FontTextView.class);
    target.nameInsuree = finder.a(source, R.id.nameInsureeTextView, "field 'nameInsuree'", FontTextView.class);
    target.birthDate = finder.a(source, R.id.birthDateTextView, "field 'birthDate'", FontTextView.class);
    target.insuranceNumber = finder.a(source, R.id.insuranceNumberTextView, "field 'insuranceNumber'", FontTextView.class);
    target.thumbContainer = finder.a(source, R.id.thumbContainer, "field 'thumbContainer'", LinearLayout.class);
    target.extraInfo = finder.a(source, R.id.moreInfoTextView, "field 'extraInfo'", FontTextView.class);
    target.progressDialog = finder.a(source, R.id.progressBar, "field 'progressDialog'", ProgressBar.class);
  }

}

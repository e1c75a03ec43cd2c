/*
 * Ties a HomeMenuFragment to its layout. The constructor looks up the list and the declaration
 * button in source, stores them in the fragment's fields and sends button clicks to submit. unbind
 * reverses each of these steps.
 */
package nl.ralvimex.android.declareren.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.view.HomeMenuRow;

public class HomeMenuFragment$$ViewBinder$InnerUnbinder<T extends HomeMenuFragment> implements Unbinder {
    protected T target;

    private View declarationButtonView;

    /**
     * findRequiredView fails when the id is absent from source. The button view is kept so unbind
     * can detach its listener.
     */
    protected HomeMenuFragment$$ViewBinder$InnerUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.listView = finder.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", ListView.class);
        view = finder.findRequiredView(source, R.id.declaration_button, "field 'button' and method 'submit'");
        target.button = finder.castView(view, R.id.declaration_button, "field 'button'");
        declarationButtonView = view;
        // The debouncing listener from ButterKnife drops rapid repeat clicks before they reach
        // submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.listView = null;
        target.button = null;
        declarationButtonView.setOnClickListener(null);
        declarationButtonView = null;
        target = null;
    }
}

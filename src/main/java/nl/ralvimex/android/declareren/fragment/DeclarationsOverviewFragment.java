/*
 * Shows the stored declarations in a list whose rows are filled from a bound SessionService.
 * Binding starts in onResume and ends in onPause. onServiceConnected loads the declarations, sets
 * the empty-list text and creates the adapter on the first connection, so rows get their content
 * only while bound. The hosting activity learns of clicks through Listener, and the checked row
 * index survives recreation through the saved-instance bundle. EventBus events received between
 * onResume and onPause redraw the rows or fill in the per-row server status and progress bar that
 * getView handed to the service.
 */
package nl.ralvimex.android.declareren.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.events.DeclarationSendingEvent;
import nl.ralvimex.android.declareren.events.DeclarationStatusEvent;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.service.SessionService.SessionBinder;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import nl.ralvimex.android.declareren.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment that shows the list of pending and sent declarations.
 * 
 */
public class DeclarationsOverviewFragment extends ListFragment
{

    /**
     * Shown when there are no declarations; its visibility is set in onCreateView,
     * onServiceConnected, refresh and getView.
     */
    TextView noDeclarationsView;
    ListView listView;

    /**
     * Null until the service first connects, then replaced as a whole by onServiceConnected and
     * refresh; the adapter reads it by position.
     */
    List<DeclarationDetail> declarations;
    DeclarationAdapter adapter;
    SessionService sessionService;
    /**
     * Present only in the tablet layout; when it exists, rows use single-choice checking and the
     * resubmit click does not navigate back.
     */
    View overviewTablet;

    /**
     * Set in onServiceConnected and cleared in onPause and onServiceDisconnected; the adapter
     * fills in row content and the queued status only while it is true.
     */
    boolean bound = false;
    /**
     * Position of the clicked row, or INVALID_POSITION; saved in onSaveInstanceState and checked
     * again when the adapter is first attached.
     */
    int selectedIndex = ListView.INVALID_POSITION;

    private Listener listener;
    /**
     * Kept so refresh can compare the approval date of the row now at selectedIndex with that of
     * the declaration that was clicked.
     */
    private DeclarationDetail selectedDeclaration;

    public interface Listener
    {
        void onDeclarationSelected(DeclarationDetail selectedDeclaration);
    }

    /**
     * Unchecks the remembered row and forgets it; listView is assigned in onCreateView, so this
     * relies on the view having been created.
     */
    public void clearSelection()
    {
        listView.setItemChecked(selectedIndex, false);
        selectedIndex = ListView.INVALID_POSITION;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        // The position indexes straight into declarations, which matches the rows because getCount
        // and getView read the same list.
        listener.onDeclarationSelected(declarations.get(position));
        selectedDeclaration = declarations.get(position);

        selectedIndex = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_declarations_overview, container, false);

        overviewTablet = view.findViewById(R.id.overviewTablet);
        noDeclarationsView = (TextView) view.findViewById(R.id.noDeclarationsTextView);

        // At inflation the service has normally not connected yet, so declarations is null and the
        // empty text shows until onServiceConnected decides.
        if (declarations == null) {
            noDeclarationsView.setVisibility(View.VISIBLE);
        }
        listView = (ListView) view.findViewById(android.R.id.list);

        // Only the tablet layout shows a checked row; on phones the click is still tracked in
        // selectedIndex but not marked.
        if (overviewTablet != null) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the bind in onResume, also when the connection has not arrived yet; bound is
        // set only in onServiceConnected.
        getActivity().unbindService(serviceConnection);
        bound = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // BIND_AUTO_CREATE creates the service if needed, and the binder arrives later on
        // serviceConnection. Registering with EventBus here pairs with the unregister in onPause.
        getActivity().bindService(new Intent(getActivity(), SessionService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
    }

    /**
     * Register a listener for selected declarations.
     * 
     * @param context
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // If the activity does not implement Listener, listener stays null and only a warning is
        // logged.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            Log.logWarning(getResources().getString(R.string.app_name),
                    String.format("Activity should implement %s", Listener.class.getSimpleName()));
        }
    }

    /**
     * The same instance is passed to bindService and unbindService, which is what lets the unbind
     * in onPause match the bind.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            sessionService = ((SessionBinder) service).getService();
            bound = true;

            try {
                // A storage decryption failure falls back to an empty list, so the screen shows
                // the empty text.
                declarations = sessionService.getStoredDeclarations();
            } catch (SecureStorage.EncryptionException e) {
                declarations = new ArrayList<>();
                Log.logError(this, "Could not get declarations from existing declarations.", e);
            }

            noDeclarationsView.setVisibility(declarations.isEmpty() ? View.VISIBLE : View.GONE);

            // The adapter is created once per fragment instance, and later reconnects only redraw.
            // The restored selectedIndex is checked again here because the rows exist only now;
            // for example, index 2 saved before a rotation is checked again once the list gets its
            // adapter.
            if (adapter == null) {
                adapter = new DeclarationAdapter(DeclarationsOverviewFragment.this);
                listView.setAdapter(adapter);
                if (selectedIndex != ListView.INVALID_POSITION) {
                    listView.setItemChecked(selectedIndex, true);
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Rows drawn after this show no declaration content until the next connection.
            bound = false;
            sessionService = null;
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("nl.ralvimex.android.declareren.OUTSTATE_CODE_INDEX", selectedIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt yields 0 for a missing key, but onSaveInstanceState always writes this one.
            selectedIndex = savedInstanceState.getInt("nl.ralvimex.android.declareren.OUTSTATE_CODE_INDEX");
        }
    }

    /**
     * The adapter used for the overview.
     */
    static class DeclarationAdapter extends android.widget.BaseAdapter
    {
        /**
         * Gives the adapter the fragment's current declarations, bound flag, service and
         * resources, all read on each call.
         */
        final DeclarationsOverviewFragment fragment;

        DeclarationAdapter(DeclarationsOverviewFragment fragment)
        {
            this.fragment = fragment;
        }

        /**
         * A submitted declaration shows its submitted date, formatted with the app date pattern in
         * the US locale. Otherwise the text is "sending" when the bound service reports the
         * declaration as queued, and "not sent" in every other case, including while unbound.
         */
        public String getStatusText(final DeclarationDetail declaration)
        {
            String status;

            if (declaration.isSubmitted()) {
                Date receivedDate = declaration.getSubmittedDate();
                DateFormat format = new SimpleDateFormat(fragment.getResources().getString(
                        R.string.app_date_format), Locale.US);
                status = String.format(
                        fragment.getResources().getString(
                                R.string.declaratieOverzicht_stateSended), format
                                .format(receivedDate));
            } else {
                if (fragment.bound && fragment.sessionService.isQueued(declaration)) {
                    status = fragment.getResources().getString(
                            R.string.declaratieOverzicht_stateSending);
                } else {
                    status = fragment.getResources().getString(
                            R.string.declaratieOverzicht_stateNotSended);
                }
            }
            return status;
        }

        @Override
        public int getCount()
        {
            // The adapter is set only in onServiceConnected, after declarations has been assigned.
            return fragment.declarations.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself rather than the declaration; code that needs the item
            // reads declarations directly.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Any row being drawn means the list has entries, so the empty text is hidden.
            if (fragment.declarations != null) {
                fragment.noDeclarationsView.setVisibility(View.GONE);
            }
            View view = convertView;
            final ViewHolder viewHolder;
            // Rows are recycled: a new row caches its child views in a ViewHolder stored as its
            // tag, and a recycled row reuses that holder.
            if (view == null) {
                view = LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout.row_declaration, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.attachments = (TextView) view.findViewById(R.id.attachments);
                viewHolder.status = (TextView) view.findViewById(R.id.status);
                viewHolder.resubmitButton = (Button) view.findViewById(R.id.resubmitbutton);
                viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                viewHolder.serverStatus = (TextView) view.findViewById(R.id.server_status);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Cleared on each bind because a recycled row may still show the server status of the
            // declaration it showed before.
            viewHolder.serverStatus.setText("");

            // While unbound, a recycled row keeps the texts it showed before.
            if (fragment.bound) {

                // Bind declaration
                final DeclarationDetail declaration = fragment.declarations.get(position);
                viewHolder.title.setText(declaration.getCategory());
                viewHolder.name.setText(declaration.getTitle());
                viewHolder.attachments.setText(String.format(fragment.getResources().getString(
                        R.string.declaratieOverzicht_aantalBijlagen), declaration.getAttachments()
                        .size()));

                viewHolder.status.setText(getStatusText(declaration));

                // The resubmit button stays hidden for submitted or queued declarations; a click
                // listener is installed only for unsubmitted ones.
                if (declaration.isSubmitted()) {
                    viewHolder.resubmitButton.setVisibility(View.GONE);
                } else {
                    if (fragment.sessionService.isQueued(declaration)) {
                        viewHolder.resubmitButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.resubmitButton.setVisibility(View.VISIBLE);
                    }
                    viewHolder.resubmitButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            // Queues the declaration and updates this row at once without waiting
                            // for a redraw. It then posts DeclarationSendingEvent and, on phones,
                            // leaves the screen.
                            fragment.sessionService.queueDeclaration(declaration);
                            viewHolder.resubmitButton.setVisibility(View.GONE);
                            viewHolder.status.setText(fragment.getResources().getString(
                                    R.string.declaratieOverzicht_stateSending));

                            // update view
                            new DeclarationSendingEvent().post();

                            // go back
                            if (fragment.overviewTablet == null) {
                                fragment.getActivity().onBackPressed();
                            }
                        }
                    });
                }
            }

            // Only submitted declarations with a non-empty reference ask the service for their
            // server status. The service is given this row's status view and progress bar, which
            // come back later in a DeclarationStatusEvent.
            if (fragment.declarations.get(position).getReference() != null
                    && !fragment.declarations.get(position).getReference().isEmpty()
                    && fragment.declarations.get(position).isSubmitted()) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                fragment.sessionService.bindViews(fragment.declarations.get(position)
                        .getReference(), viewHolder.serverStatus, viewHolder.progressBar);
            }

            return view;
        }
    }

    public static class ViewHolder
    {
        TextView title;
        TextView name;
        TextView attachments;
        TextView status;
        Button resubmitButton;
        ProgressBar progressBar;
        TextView serverStatus;

    }

    /********************
     ** Event handlers **
     ********************/

    @Subscribe
    public void onEvent(DeclarationNotificationEvent event)
    {
        // Only these two event types redraw the rows, and every other type is ignored. The adapter
        // is read from the list view and is null before the first connection.
        switch (event.getType()) {
        case 3:
        case -1:
            BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Subscribe
    public void onEvent(DeclarationStatusEvent event)
    {
        // Events without both views are ignored. The progress bar is hidden, and the status view
        // gets the status text, or is emptied when the status is null or equals the plain error
        // message.
        if (event.getProgressBar() != null && event.getStatusView() != null) {
            event.getProgressBar().setVisibility(View.INVISIBLE);
            if (event.getStatus() != null
                    && !event.getStatus().equals(getResources()
                            .getString(R.string.plain_error_message))) {
                event.getStatusView().setText(event.getStatus());
            } else {
                event.getStatusView().setText("");
            }
        }
    }

    public void refresh()
    {
        // Does nothing before the service connects. It reloads the list and redraws, then unchecks
        // the remembered row if the declaration now at that index has a different approval date
        // from the one that was clicked. For example, if the clicked declaration had no approval
        // date and the reloaded one at that index has one, the check mark is removed while
        // selectedIndex keeps its value.
        if (bound) {
            try {
                this.declarations = sessionService.getStoredDeclarations();
                noDeclarationsView.setVisibility(declarations.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                DeclarationDetail declaration;

                if (selectedIndex != ListView.INVALID_POSITION
                        && selectedIndex < declarations.size()) {
                    declaration = declarations.get(selectedIndex);
                    if (declaration != null && selectedDeclaration != null
                            && !(declaration.getApprovalDate() == null
                                    ? selectedDeclaration.getApprovalDate() == null
                                    : declaration.getApprovalDate().equals(
                                            selectedDeclaration.getApprovalDate()))) {
                        listView.setItemChecked(selectedIndex, false);
                    }
                }
            } catch (SecureStorage.EncryptionException e) {
                // On failure, the previous list and the empty-text state stay as they were.
                Log.logError(this, "Could not refresh list, ", e);
            }
        }

    }
}

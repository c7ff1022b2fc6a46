/*
 * Lists the regular tickets with their statistics and opens a chosen one for study.
 * onActivityCreated builds a TicketItemAdapter from getStatistic and then attaches the click
 * handler. Tickets past the unlocked count show the upgrade dialog instead of opening.
 */
package prisaTro.ukexam.uktestdrive.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.TicketStatistic;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;
import prisaTro.ukexam.uktestdrive.viewcontroller.TicketItemAdapter;
import prisaTro.ukexam.uktestdrive.viewcontroller.ViewStateController;

import java.util.List;

public class TicketsViewFrarment extends BaseFragment {
		
	protected ListView listView;
	
	protected LinearLayout statisticLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tickets_view_layout, null);
		listView = (ListView) v.findViewById(R.id.ticketsListView);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		final TicketItemAdapter adapter = new TicketItemAdapter(controller, getStatistic());
		listView.setAdapter(adapter);
		addListeners();
	}

	
	protected void addListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// List positions are used directly as zero-based ticket numbers. With an
				// UNLOCK_TICKETS_COUNT of 10, positions 0 to 9 open and positions 10 onward prompt
				// an upgrade.
				if( position < MainActivity.UNLOCK_TICKETS_COUNT ) {
					// The ticket screen reads the chosen number from the "ticketNumber"
					// communication value, so that value is set before the state changes.
					controller.setCommunicationValue("ticketNumber", position);
					controller.setState(ViewStateController.VIEW_STATE.TICKET_EDUCATION);
				} else {
					controller.showUpgradeDialog();
				}
			}
		});
	}

    /**
     * Subclasses can override this to show a different list, and the adapter is built from
     * whatever it returns. The click handler still opens TICKET_EDUCATION unless addListeners is
     * overridden too.
     */
    protected List<TicketStatistic> getStatistic() {
        return controller.getStatistic();
    }

    @Override
	protected String getScreenName() {
		return "SCREEN_TICKETS";
	}
}

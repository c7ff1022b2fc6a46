/*
 * Binds each TicketStatistic in a list to a row inflated from the tickets item layout, for display
 * in a list view. The constructor keeps the list and also passes an array copy of it to
 * ArrayAdapter. getItem reads from the kept list, and getView fills a ViewHolder of row widgets
 * with that item, building the holder only for a new row and reusing it through the view tag
 * otherwise.
 */
package prisaTro.ukexam.uktestdrive.viewcontroller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.TicketStatistic;

import java.util.List;

/**
 * Адаптер
 */
public class TicketItemAdapter extends ArrayAdapter {

    /**
     * getItem reads from this list, not from the array handed to the superclass at construction.
     */
    private List<TicketStatistic> data;


    public TicketItemAdapter(Activity context, List<TicketStatistic> data) {
        super(context, 0, data.toArray());
        this.data = data;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null view means no row is available for recycling, so the layout is inflated and its
        // child views are looked up once and stored in the tag.
        if (null == view) {
            view = ((Activity) this.getContext()).getLayoutInflater().
                    inflate(R.layout.tickets_item_view, null, true);
            viewHolder = new ViewHolder();
            viewHolder.numberTextView = (TextView) view.findViewById(R.id.ticketItemNumberTextView);
            viewHolder.allAttempsTextView = (TextView) view.findViewById(R.id.ticketItemAllAttempsTextView);
            viewHolder.answersStatisticTextView = (TextView) view.findViewById(R.id.ticketItemAnswersStatisticTextView);
            viewHolder.lastAttempTextView = (TextView) view.findViewById(R.id.ticketItemLastAttempTextView);
            viewHolder.bestResultTextView = (TextView) view.findViewById(R.id.ticketItemBestResultTextView);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.ticketItemBestResultProgressBar);
            viewHolder.lockerContainer = view.findViewById(R.id.lockerContainer);
            view.setTag(viewHolder);
        } else {
            // A recycled row carries its holder in the tag, which skips the findViewById lookups.
            viewHolder = (ViewHolder) view.getTag();
        }

        TicketStatistic statistic = getItem(position);

        // Ticket numbers are stored zero-based, so a statistic with number 0 is shown as "Ticket
        // #1".
        viewHolder.numberTextView.setText("Ticket #" + String.valueOf(statistic.getNumber() + 1));
        viewHolder.allAttempsTextView.setText("Total attempts: " + String.valueOf(statistic.getAllAttemps()));
        viewHolder.lastAttempTextView.setText("Last attempt: " + statistic.getLastAttempInText());
        viewHolder.answersStatisticTextView.setText("Answers/Correct: "
                + String.valueOf(statistic.getAllAnswers())
                + "/"
                + String.valueOf(statistic.getRightAnswers()));

        int bestResult = statistic.getBestResult();
        viewHolder.bestResultTextView.setText("Best result: " + bestResult + "%");
        // Rows at positions below MainActivity.UNLOCK_TICKETS_COUNT hide the locker overlay and
        // later rows show it. For example, if the count is 3, rows 0 to 2 hide it and row 3 shows
        // it. INVISIBLE keeps the overlay's space in the layout.
        viewHolder.lockerContainer.setVisibility(position < MainActivity.UNLOCK_TICKETS_COUNT ? View.INVISIBLE : View.VISIBLE);
        // The bar takes the best-result percentage directly, the same number shown in the text
        // above.
        viewHolder.progressBar.setProgress(statistic.getBestResult());

        return view;
    }

    @Override
    public TicketStatistic getItem(int position) {
        return data.get(position);
    }

    /**
     * Holds the row's child views so a recycled row avoids repeated lookups.
     */
    static class ViewHolder {
        TextView numberTextView;
        TextView allAttempsTextView;
        TextView answersStatisticTextView;
        TextView lastAttempTextView;
        TextView bestResultTextView;
        View lockerContainer;
        ProgressBar progressBar;
    }
}

/*
 * Lists road signs and lets the user narrow the list by theme through a spinner or by text through
 * a search view. A theme load runs in an AsyncTask: it fetches signs from the controller, fills a
 * new adapter off the UI thread and swaps that adapter into the list view when it finishes. A text
 * search filters signList, the list stored by the last theme load, so it searches only within the
 * chosen theme. Closing the search view shows that theme list again. While either task runs, the
 * list is hidden and a progress bar is shown.
 */
package prisaTro.ukexam.uktestdrive.view.sign;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.signs.Sign;
import prisaTro.ukexam.uktestdrive.model.signs.SignTheme;
import prisaTro.ukexam.uktestdrive.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchSignViewFragment extends BaseFragment {
    private ListView signsListView;
    private ProgressBar signsListProgressBar;
    private Spinner signsSpinner;
    private SearchView searchView;

    private SignsListAdapter adapter;
    /**
     * The last list loaded by theme, shared by the search task, which filters it, and by onClose,
     * which shows it again. It is written on a worker thread in doInBackground.
     */
    private List<Sign> signList;
    private ArrayAdapter<String> spinnerAdapter;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_sign_layout, null);

        signsListView = (ListView) view.findViewById(R.id.signsListView);
        signsListProgressBar = (ProgressBar) view.findViewById(R.id.signsListProgressBar);
        signsSpinner = (Spinner) view.findViewById(R.id.signsSpinner);
        searchView = (SearchView) view.findViewById(R.id.searchView);

        // The spinner's entry order must follow the theme numbers, since the selected position
        // minus one is passed to SignTheme.fromInt.
        String[] data = controller.getResources().getStringArray(R.array.SignThemes);
        spinnerAdapter = new ArrayAdapter<String>(controller, R.layout.snipper_row, R.id.signTheme, data);
        signsSpinner.setAdapter(spinnerAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        loadSignList(-1);

        addListeners();
    }


    /**
     * Shows an already loaded list at once, without a task or progress bar.
     */
    private void loadSignList(List<Sign> signs) {
        adapter = new SignsListAdapter(controller, signs);
        signsListView.setAdapter(adapter);
    }

    /**
     * A theme of -1 means all signs; any other value is converted with SignTheme.fromInt. Tasks
     * run on the thread pool executor, so two quick loads may overlap, and the one that finishes
     * last sets both signList and the shown adapter.
     */
    private void loadSignList(final int theme) {
        new AsyncTask<Object, Object, String>() {
            private SignsListAdapter loadedAdapter;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
                // A fresh, empty adapter is made for each load, so neither the old list's adapter
                // nor another load's is refilled.
                loadedAdapter = new SignsListAdapter(controller);
            }

            @Override
            protected String doInBackground(Object... params) {
                if (theme == -1) {
                    signList = controller.getSigns();
                } else {
                    signList = controller.getSignsByTheme(SignTheme.fromInt(theme));
                }
                // The adapter is filled on the worker thread while it is not yet attached to any
                // list view; it becomes visible only in onPostExecute.
                loadedAdapter.addAll(signList);
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                adapter = loadedAdapter;
                signsListView.setAdapter(adapter);
                hideProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void addListeners() {
        signsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // the first spinner entry (-1) loads signs of all themes
                loadSignList(pos - 1);
            }
        });

        // Opening the search hides the theme spinner and gives the search view weight 1, so it
        // takes the row's free width.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signsSpinner.setVisibility(View.GONE);
                searchView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                signsSpinner.setVisibility(View.VISIBLE);
                searchView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Any search results are replaced by the current theme's list. Returning false
                // keeps the SearchView's default close handling.
                loadSignList(signList);
                return false;
            }
        });

        // Filtering happens only on submit; text changes are consumed without filtering.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                loadSearchingSigns(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });
    }

    private void showProgress() {
        // INVISIBLE keeps the list's space in the layout while the progress bar shows;
        // hideProgress reverses both.
        signsListView.setVisibility(ListView.INVISIBLE);
        signsListProgressBar.setVisibility(ProgressBar.VISIBLE);
    }

    private void hideProgress() {
        signsListProgressBar.setVisibility(ProgressBar.GONE);
        signsListView.setVisibility(ListView.VISIBLE);
    }

    private void loadSearchingSigns(final String searchText) {
        // An empty query reloads every theme instead of filtering.
        if (searchText.isEmpty()) {
            loadSignList(-1);
        } else {
            new AsyncTask<Void, Void, String>() {
                private List<Sign> itemsAfterSearch;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgress();
                    itemsAfterSearch = new ArrayList<>();
                }


                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    hideProgress();
                    // An empty result string means the scan succeeded. Any other string is an
                    // error message, shown as a long toast, and the list is left unchanged.
                    if (result.isEmpty()) {
                        signsListView.setAdapter(new SignsListAdapter(controller, itemsAfterSearch));
                    } else {
                        Toast.makeText(controller, result, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                protected String doInBackground(Void... params) {
                    String result;
                    try {
                        for (Sign sign : signList) {
                            // Matching is a substring test of getSearchingString against the
                            // lower-cased query, so "STOP" and "stop" search alike. The case of
                            // getSearchingString itself is not changed here.
                            if (sign.getSearchingString().contains(searchText.toLowerCase())) {
                                itemsAfterSearch.add(sign);
                            }
                        }
                        result = "";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        String message = ex.getMessage();
                        result = message == null ? "error" : message;
                    }
                    return result;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}

/*
 * Abstract activity base for searchable contact lists. Subclasses supply the list, the search
 * field and the empty prompt, and initView stores them and attaches a SearchTextWatcher to the
 * search field. onStart clears the search text each time the activity becomes visible.
 */
package com.welnotra.ui.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.SearchTextWatcher;

public abstract class ContactBase extends Activity {

    /**
     * Static, so all instances share one field and the last initView call wins; delete also goes
     * through it.
     */
    public static EditText search;

    /**
     * Starts true; clearSearch sets it false just before emptying the text, and other classes read
     * or set it through the static accessors.
     */
    private boolean searchPending = true;

    protected ListView listView;

    private TextView nullPrompt = null;

    protected abstract ListView getListView();

    protected abstract EditText getSearchView();

    protected abstract TextView getNullPrompt();


    public void initView() {
        listView = getListView();
        search = getSearchView();
        search.addTextChangedListener(new SearchTextWatcher(this));
        nullPrompt = getNullPrompt();
    }

    private void clearSearch() {
        searchPending = false;
        search.setText("");
    }

    public static void setSearchPending(ContactBase base, boolean b) {
        base.searchPending = b;
    }

    public static boolean isSearchPending(ContactBase base) {
        return base.searchPending;
    }

    public void delete(View v) {
        try {
            if (search != null) {
                search.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        clearSearch();
    }

    public abstract void onSearch(String s);

    protected abstract void onSelected(AdapterView<?> parent, View currentView, int position, long id);

    public abstract void onNoText(boolean b);

}

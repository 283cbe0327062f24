/*
 * Lists the names of a shelf's books in a plain ListView built in code; newInstance puts the shelf
 * into the fragment arguments and onCreateView reads it back from there.
 */
package com.quavivik.contentframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavivik.contentframe.data.modle.Book;
import com.quavivik.contentframe.data.modle.Shelf;

import java.util.ArrayList;
import java.util.List;

/** The main screen's "learning" page: the names of the shelf's books. */
public class LearningFragment extends Fragment {

    private static final String ARG_SHELF = "intent_data_shelf";

    public static LearningFragment newInstance(Shelf shelf) {
        LearningFragment fragment = new LearningFragment();
        Bundle args = new Bundle();
        // Arguments are kept by the fragment system, so the shelf is still there when the fragment
        // is recreated.
        args.putSerializable(ARG_SHELF, shelf);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Shelf shelf = (Shelf) getArguments().getSerializable(ARG_SHELF);
        List<String> names = new ArrayList<String>();
        // A null shelf or a null book list gives an empty list rather than an error.
        if (null != shelf && null != shelf.getBooks()) {
            for (Book book : shelf.getBooks()) {
                names.add(book.getName());
            }
        }
        ListView list = new ListView(inflater.getContext());
        // Each row is the platform's one-line text item showing a book's name.
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return list;
    }
}

/*
 * Reuses the image page's layout, relabels its empty text and fills its grid from the save folder.
 * showSavedFiles runs once when the view is created and again on each refresh gesture. Each run
 * builds a new list and a new adapter, so nothing carries over from the previous listing.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.adapters.RecyclerImageAdapter;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.datamodel.FilesData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the files in the save folder, newest first, in a grid of two; pulling down lists them anew.
 */
public class SaveFragment extends Fragment {

    private SwipeRefreshLayout refreshLayoutSaved;
    private RecyclerView recyclerViewSaved;
    private TextView textViewNoSaved;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the image page's layout is reused, the ids looked up below are the image page's
        // ids.
        View sview = inflater.inflate(R.layout.fragment_images, container, false);
        recyclerViewSaved = sview.findViewById(R.id.recycler_view_image);
        textViewNoSaved = sview.findViewById(R.id.txtnoimage);
        textViewNoSaved.setText(R.string.no_saved);
        refreshLayoutSaved = sview.findViewById(R.id.swipelayoutimage);
        recyclerViewSaved.setLayoutManager(new GridLayoutManager(sview.getContext(), 2));
        showSavedFiles();
        refreshLayoutSaved.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showSavedFiles();
                // Listing is synchronous, so the spinner can stop as soon as the new adapter is
                // set.
                refreshLayoutSaved.setRefreshing(false);
            }
        });
        return sview;
    }

    private void showSavedFiles() {
        ArrayList<File> savedFiles = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read; that case
        // leaves the list empty and shows the no-saved text.
        File[] files = new File(Environment.getExternalStorageDirectory() + FilesData.SAVE_Files).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // The arguments are swapped for descending order: times 3000 and 1000 put the
                    // 3000 file first. Long.compare avoids the overflow that a subtraction cast to
                    // int could hit.
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });
            savedFiles.addAll(Arrays.asList(files));
        }
        // INVISIBLE hides the text but keeps its space in the layout.
        textViewNoSaved.setVisibility(savedFiles.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        recyclerViewSaved.setAdapter(new RecyclerImageAdapter(savedFiles, getActivity()));
    }
}

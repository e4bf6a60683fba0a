/*
 * Shows the .jpg and .jpeg files of the GBWHATSAPP_STATUS_LOCATION folder in a two-column grid,
 * newest first. onCreateView inflates through the fragment's context, binds the static placeholder
 * and feeds the list from getGbImageData to a RecyclerImageAdapter. A swipe repeats the scan and
 * installs a new adapter. The view and the static scan share both the list and the placeholder.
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

public class GBFragmentOne extends Fragment {

    private RecyclerView recyclerViewGBImage;
    private SwipeRefreshLayout refreshLayoutimage;
    /**
     * Static, so the list survives view re-creation; each scan refills it from the status folder.
     */
    private static ArrayList<File> gBwhatsAppFilesImages = new ArrayList<>();
    /**
     * Static so that getGbImageData, which is also static, can set it; it refers to the view
     * inflated most recently.
     */
    private static TextView textViewNoImage;
    private RecyclerImageAdapter recyclerImageAdapter;
    View viewGb;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with the fragment's context rather than the passed inflater, and
        // it is not attached to the container.
        viewGb =LayoutInflater.from(getContext()).inflate(R.layout.fragment_images,container,false);
        recyclerViewGBImage =viewGb.findViewById(R.id.recycler_view_image);
        textViewNoImage = viewGb.findViewById(R.id.txtnoimage);
        // Visible by default; the scan hides it once the folder has any entry and shows it again
        // when no image matched.
        textViewNoImage.setVisibility(View.VISIBLE);
        refreshLayoutimage = viewGb.findViewById(R.id.swipelayoutimage);
        recyclerViewGBImage.setLayoutManager(new GridLayoutManager(viewGb.getContext(),2));
        // textViewNoImage is assigned first because the scan changes its visibility.
        recyclerImageAdapter = new RecyclerImageAdapter(getGbImageData(),viewGb.getContext());
        recyclerViewGBImage.setAdapter(recyclerImageAdapter);
        recyclerImageAdapter.notifyDataSetChanged();
        refreshLayoutimage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The scan runs on the main thread, so the list is refilled before the spinner
                // stops below.
                recyclerImageAdapter = new RecyclerImageAdapter(getGbImageData(), viewGb.getContext());
                recyclerImageAdapter.notifyDataSetChanged();
                recyclerViewGBImage.setAdapter(recyclerImageAdapter);
                refreshLayoutimage.setRefreshing(false);


            }
        });


        return viewGb;
    }

    /**
     * Refills the shared static list with the .jpg and .jpeg files of the GBWhatsApp status folder
     * and returns it. A missing folder returns the list empty.
     */
    public static ArrayList<File> getGbImageData() {
        // Each call returns the same list, so references kept from earlier scans see it cleared
        // and refilled.
        gBwhatsAppFilesImages.clear();
        File file = new File(Environment.getExternalStorageDirectory().toString() + FilesData.GBWHATSAPP_STATUS_LOCATION);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Newest first by modification time.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // The arguments are swapped for descending order: times 5 and 9 give
                        // Long.compare(9, 5) = 1, which places the 5 file after the 9 file.
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                // The suffix test is case-sensitive, so a file named pic.JPG is not listed.
                for (File listFile: files) {
                    textViewNoImage.setVisibility(View.INVISIBLE);
                    // The contains check keeps a file from being listed twice.
                    if ((listFile.getName().endsWith(".jpg")||listFile.getName().endsWith(".jpeg")) && !gBwhatsAppFilesImages.contains(listFile)) {
                        gBwhatsAppFilesImages.add(listFile);
                    }
                }
            }
            // A missing folder skips this check, leaving the placeholder as it was.
            if (gBwhatsAppFilesImages.isEmpty()) {
                textViewNoImage.setVisibility(View.VISIBLE);
            }
        }

        return gBwhatsAppFilesImages;
    }


}

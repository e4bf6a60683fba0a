/*
 * Lists the .jpg and .jpeg files of the BUSINESS_WHATSAPP_STATUS_LOCATION folder in a two-column
 * grid, newest first. onCreateView binds the static placeholder text, calls getBusinessImage and
 * gives its list to a new RecyclerImageAdapter. It then makes sure the save folder under external
 * storage exists. Pulling to refresh scans again and sets a new adapter over the same static list.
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

public class BusinessFragmentThree extends Fragment {

    private SwipeRefreshLayout refreshlayoutimage;
    /**
     * Static, so the list survives view re-creation; each scan refills it from the status folder.
     */
    private static ArrayList<File> whatsAppFilesImages = new ArrayList<>();
    /**
     * Static so that the static getBusinessImage can change it; it refers to the view inflated
     * most recently.
     */
    private static TextView textViewnoimage;
    private RecyclerImageAdapter recyclerImageAdapter;
    private RecyclerView recyclerViewImage;
    View iview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        iview= inflater.inflate(R.layout.fragment_images,container,false);
        recyclerViewImage= iview.findViewById(R.id.recycler_view_image);
        textViewnoimage = iview.findViewById(R.id.txtnoimage);
        // Starts visible; the scan hides it once the folder has any entry and shows it again if no
        // image matched.
        textViewnoimage.setVisibility(View.VISIBLE);
        refreshlayoutimage = iview.findViewById(R.id.swipelayoutimage);
        recyclerViewImage.setLayoutManager(new GridLayoutManager(iview.getContext(), 2));
        // The placeholder is bound above because getBusinessImage changes its visibility during
        // this call.
        recyclerImageAdapter = new RecyclerImageAdapter(getBusinessImage(),iview.getContext());
        recyclerViewImage.setAdapter(recyclerImageAdapter);
        recyclerImageAdapter.notifyDataSetChanged();
        // Creates the save folder, with any missing parents, if it is absent; a folder that
        // already exists is left alone.
        FilesData.CreateFolder(new File(Environment.getExternalStorageDirectory()+FilesData.SAVE_Files));
        refreshlayoutimage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The scan runs synchronously on the main thread, so the list is complete before
                // the spinner is turned off.
                recyclerImageAdapter = new RecyclerImageAdapter(getBusinessImage(),iview.getContext());
                recyclerImageAdapter.notifyDataSetChanged();
                recyclerViewImage.setAdapter(recyclerImageAdapter);
                refreshlayoutimage.setRefreshing(false);


            }
        });
        return iview;
    }

    /**
     * Refills the shared static list with the .jpg and .jpeg files of the WhatsApp Business status
     * folder and returns that list. If the folder is missing, the list comes back empty.
     */
    public static ArrayList<File> getBusinessImage(){
        // Every call returns the same list object, so a reference kept from an earlier scan sees
        // it cleared and refilled.
        whatsAppFilesImages.clear();

        File file = new File(Environment.getExternalStorageDirectory().toString()+FilesData.BUSINESS_WHATSAPP_STATUS_LOCATION);
        if (file.exists()){
            File[] files= file.listFiles();
            if (files != null) {
                // Newest first by modification time.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // The reversed arguments sort in descending order: times 300 and 100 give
                        // Long.compare(100, 300) = -1, which places the 300 file first.
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                // A name ending in .JPG is skipped, since endsWith is case-sensitive.
                for (File listFile: files) {
                    textViewnoimage.setVisibility(View.INVISIBLE);
                    // The contains check keeps a file from being listed twice.
                    if ((listFile.getName().endsWith(".jpg")||listFile.getName().endsWith(".jpeg")) && !whatsAppFilesImages.contains(listFile)){
                        whatsAppFilesImages.add(listFile);

                    }
                }
            }
            // If the folder is missing, this check is never reached and the placeholder keeps its
            // visibility.
            if (whatsAppFilesImages.isEmpty()) {
                textViewnoimage.setVisibility(View.VISIBLE);
            }

        }
        return whatsAppFilesImages;
    }
}

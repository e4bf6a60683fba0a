/*
 * Lists the .jpg and .jpeg files of the OFFICIAL_WHATSAPP_STATUS_LOCATION folder in a two-column
 * grid, newest first. onCreateView binds the static placeholder and fills the static list with
 * getImageData. It gives that list to a RecyclerImageAdapter and creates the save folder if it is
 * absent. Pulling to refresh scans again and sets a new adapter over the same list.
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

public class FragmentTwo extends Fragment {

    private SwipeRefreshLayout refreshLayoutImage;
    /**
     * Static, so it outlives the view; each scan refills it from the status folder.
     */
    private static ArrayList<File> whatsAppFilesImages = new ArrayList<>();
    /**
     * Static so that the static getImageData can toggle it; it refers to the view inflated most
     * recently.
     */
    private static TextView textViewNoImage;
    private RecyclerImageAdapter recyclerImageAdapter;
    private RecyclerView recyclerViewImage;
    View iview;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        iview = inflater.inflate(R.layout.fragment_images,container,false);
        recyclerViewImage = iview.findViewById(R.id.recycler_view_image);
        textViewNoImage = iview.findViewById(R.id.txtnoimage);
        // Visible by default; the scan hides it once the folder has any entry and shows it again
        // if no image matched.
        textViewNoImage.setVisibility(View.VISIBLE);
        refreshLayoutImage = iview.findViewById(R.id.swipelayoutimage);
        recyclerViewImage.setLayoutManager(new GridLayoutManager(iview.getContext(), 2));
        // The scan runs immediately, so the placeholder must already be bound, since the scan sets
        // its visibility.
        recyclerImageAdapter = new  RecyclerImageAdapter(getImageData(),iview.getContext());

        recyclerViewImage.setAdapter(recyclerImageAdapter);
        recyclerImageAdapter.notifyDataSetChanged();
        // Makes the save folder under external storage, parents included, unless it already
        // exists.
        FilesData.CreateFolder(new File(Environment.getExternalStorageDirectory() + FilesData.SAVE_Files));
        refreshLayoutImage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                recyclerImageAdapter = new RecyclerImageAdapter(getImageData(), iview.getContext());
                recyclerImageAdapter.notifyDataSetChanged();
                recyclerViewImage.setAdapter(recyclerImageAdapter);
                // This call comes after the synchronous scan, so the spinner stops once the new
                // list is in place.
                refreshLayoutImage.setRefreshing(false);
            }
        });


        return iview;

    }

    /**
     * Refills the shared list with the .jpg and .jpeg files of the official WhatsApp status folder
     * and returns that list. Any exception is printed and the list is returned as it stood.
     */
    private static ArrayList<File> getImageData() {
       // The list is cleared before the try block, so a failed scan returns only the files added
       // before the failure.
       whatsAppFilesImages.clear();
       try {
           File file = new File(Environment.getExternalStorageDirectory().toString() + FilesData.OFFICIAL_WHATSAPP_STATUS_LOCATION);
           if (file.exists()) {
               File[] files = file.listFiles();
               // listFiles returns null when the path cannot be listed.
               if (files != null) {
                   Arrays.sort(files, new Comparator<File>() {
                       @Override
                       public int compare(File o1, File o2) {
                           // The reversed order puts the newest first: times 10 and 20 yield
                           // Long.compare(20, 10) = 1, so the 10 file sorts after the 20 file.
                           return Long.compare(o2.lastModified(), o1.lastModified());
                       }
                   });
                   // endsWith is case-sensitive, so a file named photo.JPEG is left out.
                   for (File listFile : files) {
                       textViewNoImage.setVisibility(View.INVISIBLE);
                       // The contains check keeps a file from being listed twice.
                       if ((listFile.getName().endsWith(".jpg") || listFile.getName().endsWith(".jpeg")) && !whatsAppFilesImages.contains(listFile)) {
                           whatsAppFilesImages.add(listFile);

                       }
                   }
               }
               // This check runs only when the folder exists; a missing folder leaves the
               // placeholder unchanged.
               if (whatsAppFilesImages.isEmpty()) {
                   textViewNoImage.setVisibility(View.VISIBLE);
               }
           }
       }
       catch (Exception e){
           // Printing is the only handling here, so the placeholder keeps whatever state the scan
           // had reached.
           e.printStackTrace();
       }
        return whatsAppFilesImages;
    }


}

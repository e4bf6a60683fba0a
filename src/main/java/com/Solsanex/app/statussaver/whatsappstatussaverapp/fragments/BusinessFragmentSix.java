/*
 * Shows the .mp4 and .gif files of the BUSINESS_WHATSAPP_STATUS_LOCATION folder in a two-column
 * grid, newest first. onCreateView inflates the layout, binds the static placeholder text, runs
 * getBusinessVideo and hands its list to a new RecyclerImageAdapter. A swipe runs the same scan
 * again and swaps in a fresh adapter. The scan and the view share the static list and the
 * placeholder, so the placeholder must be bound before any scan runs.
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

public class BusinessFragmentSix extends Fragment {

    private SwipeRefreshLayout swipeLayoutVideo;
    /**
     * Static, so the list outlives the view and fragment re-creation; each scan refills it from the
     * status folder.
     */
    private static ArrayList<File> whatsAppFilesVideos = new ArrayList<>();
    /**
     * Static so that getBusinessVideo, which is also static, can toggle it; it points at the view
     * inflated most recently.
     */
    private static TextView textNoVideo;
    private RecyclerImageAdapter recyclerAdapter;
    private RecyclerView recyclerViewVideo;
    View vview;




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        vview = inflater.inflate(R.layout.fragment_video,container,false);
        recyclerViewVideo = vview.findViewById(R.id.recycler_view_video);
        textNoVideo = vview.findViewById(R.id.txtnovideo);
        swipeLayoutVideo = vview.findViewById(R.id.swipelayoutvideo);
        // Shown by default; the scan hides it once the folder has any entry and shows it again if
        // no file matched.
        textNoVideo.setVisibility(View.VISIBLE);
        recyclerViewVideo.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        recyclerAdapter = new RecyclerImageAdapter(getBusinessVideo(),getActivity());
        recyclerAdapter.notifyDataSetChanged();
        recyclerViewVideo.setAdapter(recyclerAdapter);
        swipeLayoutVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The scan runs on the main thread, so it finishes before the spinner is stopped
                // below.
                recyclerAdapter = new RecyclerImageAdapter(getBusinessVideo(),vview.getContext());
                recyclerAdapter.notifyDataSetChanged();
                recyclerViewVideo.setAdapter(recyclerAdapter);
                swipeLayoutVideo.setRefreshing(false);


            }
        });

        return vview;
    }

    /**
     * Refills the shared static list with the .mp4 and .gif files of the WhatsApp Business status
     * folder and returns that same list. A missing folder returns it empty.
     */
    public static ArrayList<File> getBusinessVideo(){
        // Each call returns this same list object, so anything still holding an earlier result
        // sees it cleared and refilled.
        whatsAppFilesVideos.clear();
        File file = new File(Environment.getExternalStorageDirectory().toString()+ FilesData.BUSINESS_WHATSAPP_STATUS_LOCATION);
        if (file.exists()){
            File[] files = file.listFiles();
            if (files != null) {
                // Newest first: for times 100 and 200, compare(100-file, 200-file) is
                // Long.compare(200, 100) = 1, so the older file sorts after the newer one.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                // endsWith is case-sensitive, so a name ending in .MP4 is skipped.
                for (File listFile: files) {
                    textNoVideo.setVisibility(View.INVISIBLE);
                    // The contains check keeps a file from being listed twice.
                    if ((listFile.getName().endsWith(".mp4")||listFile.getName().endsWith(".gif")) && !whatsAppFilesVideos.contains(listFile)){
                        whatsAppFilesVideos.add(listFile);

                    }
                }
            }
            // A folder with entries but no match shows the placeholder; a missing folder leaves
            // its visibility unchanged.
            if (whatsAppFilesVideos.isEmpty()) {
                textNoVideo.setVisibility(View.VISIBLE);
            }

        }
        return whatsAppFilesVideos;
    }
}

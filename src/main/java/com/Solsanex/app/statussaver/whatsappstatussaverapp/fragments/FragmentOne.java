/*
 * Shows the .mp4 and .gif files of the OFFICIAL_WHATSAPP_STATUS_LOCATION folder in a two-column
 * grid, newest first. onCreateView binds the static placeholder text, fills the static list
 * through getVideoData and wraps that list in a RecyclerImageAdapter. A swipe reruns the scan and
 * installs a new adapter. The scan and the view share that list and the placeholder, so the
 * placeholder has to be bound before the first scan.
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

public class FragmentOne extends Fragment {

    private SwipeRefreshLayout refreshLayoutVideo;
    /**
     * Static, so the list persists across new views; each scan refills it from the status folder.
     */
    private static ArrayList<File> whatsAppFilesVideos = new ArrayList<>();
    /**
     * Static so that the static getVideoData can reach it; it holds the view from the latest
     * onCreateView.
     */
    private static TextView tvNoVideo;
    private RecyclerImageAdapter recyclerAdapter;
    private RecyclerView recyclerViewVideo;
    View vview;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        vview = inflater.inflate(R.layout.fragment_video,container,false);
        recyclerViewVideo = vview.findViewById(R.id.recycler_view_video);
        tvNoVideo = vview.findViewById(R.id.txtnovideo);
        refreshLayoutVideo = vview.findViewById(R.id.swipelayoutvideo);
        // Stays visible until the scan finds any folder entry, and is shown again if none of those
        // entries matched.
        tvNoVideo.setVisibility(View.VISIBLE);
        recyclerViewVideo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The scan runs here on the main thread, after the placeholder has been bound.
        recyclerAdapter = new RecyclerImageAdapter(getVideoData(),getActivity());
        recyclerAdapter.notifyDataSetChanged();
        recyclerViewVideo.setAdapter(recyclerAdapter);
        refreshLayoutVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerAdapter = new RecyclerImageAdapter(getVideoData(),vview.getContext());
                recyclerAdapter.notifyDataSetChanged();
                recyclerViewVideo.setAdapter(recyclerAdapter);
                // The scan above is synchronous, so the spinner is stopped only after the list is
                // ready.
                refreshLayoutVideo.setRefreshing(false);


            }
        });


        return vview;

    }

    /**
     * Refills the shared list with the .mp4 and .gif files of the official WhatsApp status folder
     * and returns that list. A missing folder leaves it empty.
     */
    private static ArrayList<File> getVideoData() {
        // One shared list is cleared and refilled here, and that same list is what every caller
        // gets back.
        whatsAppFilesVideos.clear();
        File file = new File(Environment.getExternalStorageDirectory().toString() + FilesData.OFFICIAL_WHATSAPP_STATUS_LOCATION);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Newest first by modification time.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // The arguments are reversed for descending order: times 50 and 80 give
                        // Long.compare(80, 50) = 1, so the 50 file goes after the 80 file.
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                // The suffix test is case-sensitive, so a file named clip.MP4 is not listed.
                for (File listFile: files) {
                    tvNoVideo.setVisibility(View.INVISIBLE);
                    // The contains check keeps a file from being listed twice.
                    if ((listFile.getName().endsWith(".mp4")||listFile.getName().endsWith(".gif")) && !whatsAppFilesVideos.contains(listFile)) {
                        whatsAppFilesVideos.add(listFile);
                    }
                }
            }
            // If entries exist but none matched, the placeholder is shown; a missing folder leaves
            // it as it was.
            if (whatsAppFilesVideos.isEmpty()) {
                tvNoVideo.setVisibility(View.VISIBLE);
            }

        }

        return whatsAppFilesVideos;
    }



}

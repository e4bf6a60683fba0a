/*
 * Shows the .mp4 and .gif files of the GBWHATSAPP_STATUS_LOCATION folder in a two-column grid,
 * newest first. onCreateView binds the static placeholder, runs getGBVideoData and passes its list
 * to a RecyclerImageAdapter. It then sets the grid layout and attaches the adapter. A swipe reruns
 * the scan with a new adapter. The view and the scan share the static list and the placeholder.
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

public class GbFragmentTwo extends Fragment {

    private RecyclerView recyclerViewGBVideo;
    private SwipeRefreshLayout refreshlayoutvideo;
    /**
     * Static, so the list persists across new views; each scan refills it from the status folder.
     */
    private static ArrayList<File> gbWhatsAppFilesVideos = new ArrayList<>();
    /**
     * Static so that getGBVideoData, which is static, can change it; it holds the view inflated
     * most recently.
     */
    private static TextView textNoVideo;
    private RecyclerImageAdapter recyclerAdapter;
    View viewGBV;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the inflater's context and not attached, because the fragment framework
        // adds the returned view itself.
        viewGBV = LayoutInflater.from(inflater.getContext()).inflate(R.layout.fragment_video,container,false);
        recyclerViewGBVideo=viewGBV.findViewById(R.id.recycler_view_video);
        textNoVideo = viewGBV.findViewById(R.id.txtnovideo);
        refreshlayoutvideo = viewGBV.findViewById(R.id.swipelayoutvideo);
        // Starts shown; the scan hides it once the folder has any entry and shows it again if
        // nothing matched.
        textNoVideo.setVisibility(View.VISIBLE);
        // textNoVideo must be assigned before this call, since the scan changes its visibility.
        recyclerAdapter = new RecyclerImageAdapter(getGBVideoData(),getActivity());
        recyclerViewGBVideo.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerViewGBVideo.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
        refreshlayoutvideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The scan is synchronous on the main thread, so it is done before refreshing is
                // switched off.
                recyclerAdapter = new RecyclerImageAdapter(getGBVideoData(), viewGBV.getContext());
                recyclerAdapter.notifyDataSetChanged();
                recyclerViewGBVideo.setAdapter(recyclerAdapter);
                refreshlayoutvideo.setRefreshing(false);


            }
        });
        return viewGBV;
    }

    /**
     * Refills the shared static list with the .mp4 and .gif files of the GBWhatsApp status folder
     * and returns that list. If the folder is missing, the list is returned empty.
     */
    public static ArrayList<File> getGBVideoData(){
        // Every call returns this same list, so an earlier reference sees its contents cleared and
        // refilled.
        gbWhatsAppFilesVideos.clear();
        File file = new File(Environment.getExternalStorageDirectory().toString() + FilesData.GBWHATSAPP_STATUS_LOCATION);
        if (file.exists()){
            File[] files  = file.listFiles();
            if (files != null) {
                // Newest first by modification time.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // Swapped arguments sort newest first: times 40 and 70 give
                        // Long.compare(70, 40) = 1, so the 40 file comes after the 70 file.
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                // The suffix test is case-sensitive, so a name ending in .MP4 is skipped.
                for (File listFile : files){
                    textNoVideo.setVisibility(View.INVISIBLE);
                    // The contains check keeps a file from being listed twice.
                    if ((listFile.getName().endsWith(".mp4")||listFile.getName().endsWith(".gif")) && !gbWhatsAppFilesVideos.contains(listFile)){
                        gbWhatsAppFilesVideos.add(listFile);

                    }
                }
            }
            // This check is reached only when the folder exists; otherwise the placeholder keeps
            // its current visibility.
            if (gbWhatsAppFilesVideos.isEmpty()) {
                textNoVideo.setVisibility(View.VISIBLE);
            }
        }
        return gbWhatsAppFilesVideos;
    }
}

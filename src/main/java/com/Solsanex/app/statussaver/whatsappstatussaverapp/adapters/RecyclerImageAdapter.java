package com.Solsanex.app.statussaver.whatsappstatussaverapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows each status file as a grid cell with its picture; a video shows a frame from it where the
 * platform gives one, else a placeholder.
 */
public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerImageAdapter.StatusHolder> {

    private ArrayList<File> statusFiles;
    private Context context;

    public RecyclerImageAdapter(ArrayList<File> statusFiles, Context context) {
        this.statusFiles = statusFiles;
        this.context = context;
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatusHolder holder, int position) {
        File statusFile = statusFiles.get(position);
        if (isVideo(statusFile)) {
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(statusFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (frame != null) {
                holder.imageStatus.setImageBitmap(frame);
            } else {
                holder.imageStatus.setImageResource(R.drawable.video_placeholder);
            }
        } else {
            holder.imageStatus.setImageURI(Uri.parse(statusFile.getPath()));
        }
    }

    @Override
    public int getItemCount() {
        return statusFiles.size();
    }

    /**
     * Videos are grouped as the video fragments group them: .mp4 and .gif.
     */
    private static boolean isVideo(File file) {
        return file.getName().endsWith(".mp4") || file.getName().endsWith(".gif");
    }

    static class StatusHolder extends RecyclerView.ViewHolder {
        ImageView imageStatus;

        StatusHolder(@NonNull View itemView) {
            super(itemView);
            imageStatus = itemView.findViewById(R.id.image_status);
        }
    }
}

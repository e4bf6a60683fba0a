/*
 * Binds a list of status files to grid cells and picks image or video handling from the file
 * extension alone. Each bind sets the cell's picture and two click handlers: a tap sends the
 * file's path to a viewer, and Save streams the bytes into the save folder and reports the outcome
 * in a toast. The list given to the constructor is kept, not copied, so its order is the grid's
 * order.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.ImageViewerActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.VideoViewerActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.datamodel.FilesData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows each status file as a grid cell with its picture; a video shows a frame from it where the
 * platform gives one, else a placeholder. Tapping a cell opens the file in its viewer, and the cell's
 * Save button copies it into the save folder.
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
        final File statusFile = statusFiles.get(position);
        // Listeners are set again on every bind because holders are reused for other positions;
        // each one captures this bind's file.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo(statusFile)) {
                    // The extra named v_position carries the file's path, not an index; i_position
                    // below does the same for images.
                    context.startActivity(new Intent(context, VideoViewerActivity.class).putExtra("v_position", statusFile.getPath()));
                } else {
                    context.startActivity(new Intent(context, ImageViewerActivity.class).putExtra("i_position", statusFile.getPath()));
                }
            }
        });
        holder.saveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(statusFile);
            }
        });
        if (isVideo(statusFile)) {
            // createVideoThumbnail returns null when it cannot pull a frame, and the placeholder
            // branch covers that case.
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
     * Copies the file into the save folder under the same name. A file listed from the save folder
     * already stands there and is left as it is.
     */
    private void save(File statusFile) {
        File saveFolder = new File(Environment.getExternalStorageDirectory() + FilesData.SAVE_Files);
        FilesData.CreateFolder(saveFolder);
        // The copy keeps the source's name, so saving two statuses with the same name from
        // different folders leaves only the later one's bytes.
        File savedFile = new File(saveFolder, statusFile.getName());
        try {
            // File.equals compares path names: a cell listed by the save screen has a path built
            // from the same base and FilesData.SAVE_Files, so it matches and the copy is skipped.
            // Opening a FileOutputStream on the file being read would truncate it to zero bytes
            // first.
            if (!savedFile.equals(statusFile)) {
                try (InputStream in = new FileInputStream(statusFile); OutputStream out = new FileOutputStream(savedFile)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns the number of bytes it actually filled, so only that many are
                    // written; a 10000-byte file goes out as 8192 bytes, then 1808, and then read
                    // returns -1.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            // Reached after a copy or a skipped self-copy; any IOException from opening, reading
            // or writing, including a missing source, goes to the not-saved toast instead.
            Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.not_saved, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Videos are grouped as the video fragments group them: .mp4 and .gif.
     */
    private static boolean isVideo(File file) {
        // The match is case-sensitive, so a name ending in .MP4 is treated as an image.
        return file.getName().endsWith(".mp4") || file.getName().endsWith(".gif");
    }

    static class StatusHolder extends RecyclerView.ViewHolder {
        ImageView imageStatus;
        Button saveStatus;

        StatusHolder(@NonNull View itemView) {
            super(itemView);
            imageStatus = itemView.findViewById(R.id.image_status);
            saveStatus = itemView.findViewById(R.id.save_status);
        }
    }
}

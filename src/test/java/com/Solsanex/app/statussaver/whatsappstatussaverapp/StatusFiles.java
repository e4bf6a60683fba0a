package com.Solsanex.app.statussaver.whatsappstatussaverapp;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes status files into the emulated external storage, as a messenger app would leave them.
 */
public class StatusFiles {

    public static File write(String folder, String name, long modified) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(modified);
        return file;
    }
}

/*
 * Holds folder paths that callers append to the external storage root, and a helper that creates a
 * folder when it does not yet exist.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.datamodel;

import java.io.File;

public class FilesData {
    public static final String OFFICIAL_WHATSAPP_STATUS_LOCATION = "/WhatsApp/Media/.Statuses";
    public  static  final  String BUSINESS_WHATSAPP_STATUS_LOCATION = "/WhatsApp Business/Media/.Statuses";
    public static final String SAVE_Files = "/Status Saver Pro";
    public static final String GBWHATSAPP_STATUS_LOCATION = "/GBWhatsApp/Media/.Statuses";


    /**
     * mkdirs also creates any missing parent folders, and its result is ignored.
     */
    public static void CreateFolder(File folder){
        if(!folder.exists()){
            folder.mkdirs();

        }
    }
}

package com.veldatia.library.update;

/**
 * The update file /app_update.json; the field names are the JSON names.
 */
public class UpdateInfo {
    public int version_code;
    public String version_name;
    public String download_url;
    public String note;
}

/*
 * Holds six XML resource IDs, consecutive from 2131951616 to 2131951621 in name order, for lookups
 * such as Resources.getXml.
 */
package com.lormevio.imageloader;

public final class R$xml {
    public static final int bugly_paths = 2131951616;
    public static final int file_paths = 2131951617;
    public static final int network_security_config = 2131951618;
    public static final int provider_paths = 2131951619;
    public static final int rc_file_path = 2131951620;
    public static final int web_files_paths = 2131951621;

    public R$xml() {
    }
}

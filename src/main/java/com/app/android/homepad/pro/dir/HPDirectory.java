package com.app.android.homepad.pro.dir;

import android.content.Context;

import com.app.android.homepad.pro.externalinterface.utils.UtilsFiles;

import java.io.File;

/**
 * Report folders under the Homepad root:
 * &lt;root&gt;/&lt;object&gt;/property_inspection|furniture_inspection/&lt;report&gt;/{images/&lt;type&gt;, pdf}.
 * Only paths are built here; callers create the folders they write into.
 */
public class HPDirectory {

    private static final String PI = "property_inspection";
    private static final String FI = "furniture_inspection";

    private HPDirectoryTypes type;
    private String objectUuid;
    private String reportUuid;

    /** Makes sure the Homepad root exists. */
    public HPDirectory() {
        new File(rootDirectory(null)).mkdirs();
    }

    public HPDirectory(HPDirectoryTypes type, String objectUuid, String reportUuid, Context ctx) {
        this.type = type;
        this.objectUuid = objectUuid;
        this.reportUuid = reportUuid;
    }

    public String rootDirectory(Context ctx) {
        return UtilsFiles.Companion.rootDirectory();
    }

    private String reportDir(String kind) {
        return rootDirectory(null) + File.separator + objectUuid + File.separator + kind + File.separator + reportUuid;
    }

    private String ownReportDir() {
        return reportDir(type == HPDirectoryTypes.FIROOMS ? FI : PI);
    }

    public String getImageDir() {
        return ownReportDir() + File.separator + "images" + File.separator + type.name().toLowerCase(java.util.Locale.ROOT);
    }

    public String getPDFDir() {
        return ownReportDir() + File.separator + "pdf";
    }

    public String getFIPDFDir() {
        return reportDir(FI) + File.separator + "pdf";
    }

    /**
     * The outgoing convention's pdf folder (OC PDFs are made under INSPECTIONS with the OC uuid),
     * ending in a separator: the callers strip two segments to reach the OC's own folder.
     */
    public String getOCPDFDir() {
        return reportDir(PI) + File.separator + "pdf" + File.separator;
    }
}

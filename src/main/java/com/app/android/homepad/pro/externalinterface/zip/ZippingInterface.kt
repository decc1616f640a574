/*
 * Declares the zip and unzip operations, on files and directories, that FileZipping's companion
 * object implements.
 */
package com.app.android.homepad.pro.externalinterface.zip

import java.io.File
import java.util.ArrayList

interface ZippingInterface {

    fun unzipFile(fileToUnzip: File, dirLocation: File)

    fun zipFile(fileToZip: File, zipFile: File)

    fun zipFiles(filesToZip: ArrayList<File>, zipFile: File)
}

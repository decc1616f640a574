package com.app.android.homepad.pro.externalinterface.utils

import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

class UtilsFiles {

    companion object {

        fun rootDirectory(): String {
            return Environment.getExternalStorageDirectory().absolutePath + File.separator + "Homepad"
        }


        /**
         * Suppression des fichiers du répertoir file
         *
         * @param file
         * le répertoire à supprimer ainsi que tous ses sous-répertoires
         *
         * @return true : suppression réussie
         *
         * false : impossible de supprimer le répertoir
         */
        fun deleteFilesAndDirectory(file: File): Boolean {
            try {
                if (file.exists()) {

                    for (fileString in file.list()) {
                        val currentFile = File(file, fileString)
                        if (currentFile.isFile) {
                            // Suppression du fichier
                            if (!currentFile.delete()) {
                                return false
                            }
                        } else {
                            // Suppression des fichiers des sous-répertoir
                            if (!deleteFilesAndDirectory(currentFile)) {
                                return false
                            }
                        }
                    }
                    return file.delete()
                }
            } catch (e: NullPointerException) {
                Log.e("Cache dir", "Impossible de supprimer le répertoir cache")
                return false
            }

            return true
        }


        // *** Files management section ***

        /**
         * create et copy the file in another location
         *
         * @param sourceFile     the source file
         * @param destFile       the copy file
         * @return false when the copy failed
         */
        fun copyFile(sourceFile: File, destFile: File): Boolean {

            if (!destFile.parentFile.exists()) {
                destFile.parentFile.mkdirs()
            }

            if (!destFile.exists()) {
                destFile.createNewFile()
            }

            var source: FileChannel? = null
            var destination: FileChannel? = null

            try {
                source = FileInputStream(sourceFile).channel
                destination = FileOutputStream(destFile).channel
                destination!!.transferFrom(source, 0, source!!.size())
            } catch (e: IOException) {
                return false
            } finally {
                source?.close()
                destination?.close()
            }
            return true
        }
        // *** Files management section ***

    }
}

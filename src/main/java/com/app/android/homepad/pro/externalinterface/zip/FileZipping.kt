/*
 * Packs files and directory trees into a zip archive and unpacks an archive into a target
 * directory, through a companion object that implements ZippingInterface. Zipping goes from
 * zipFile to zipFiles, which opens one ZipOutputStream and passes each input to zipUniqueFile;
 * that method walks directories recursively and writes each regular file as one entry named by its
 * canonical path. Unzipping reads entries in order, appends each name to the target directory's
 * path, and writes only entries whose canonical path stays under that directory. Exceptions in
 * both public flows are caught inside them and logged or printed, not thrown to the caller.
 */
package com.app.android.homepad.pro.externalinterface.zip

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

class FileZipping {

    companion object : ZippingInterface {

        /**
         * Chunk size in bytes for reading source files while zipping; it sizes both the
         * BufferedInputStream and the read array in zipUniqueFile, while unzipping reads one byte
         * at a time.
         */
        val BUFFER = 1024 //this is the buffer size

        override fun unzipFile(fileToUnzip: File, dirLocation: File) {

            try {
                val fis = FileInputStream(fileToUnzip)
                val zipis = ZipInputStream(fis)
                try {
                var ze = zipis.nextEntry

                while (ze != null) {
                    // Creates the target directory and any missing parents on each pass; after the
                    // first entry it already exists and these calls change nothing.
                    dirLocation.mkdir()
                    dirLocation.mkdirs()

                    // Directory entries write nothing, and a file's folders come from
                    // parentFile.mkdirs, so empty directories in the archive are not recreated.
                    if (!ze.isDirectory) {
                        // entry names are absolute paths, so they are appended to the target directory as is
                        val outFile = File(dirLocation.absolutePath + ze.name)
                        // With dirLocation /data/out and entry /a/b.txt, outFile is
                        // /data/out/a/b.txt and is written; entry /../x resolves canonically to
                        // /data/x, fails the check and is skipped.
                        if (isInsideDirectory(outFile, dirLocation)) {
                            outFile.parentFile?.mkdirs()
                            val fos = FileOutputStream(outFile)
                            try {
                            var c = zipis.read()
                            while (c != -1) {
                                fos.write(c)
                                c = zipis.read()
                            }
                            zipis.closeEntry()
                            } finally {
                            fos.close()
                            }
                        } else {
                            Log.e("Uncompress", "entry outside target directory skipped: " + ze.name)
                            zipis.closeEntry()
                        }
                    }
                    ze = zipis.nextEntry
                }
                } finally {
                zipis.close()
                }
            } catch (e: Exception) {
                println(e)
            }
        }

        /**
         * Canonical paths resolve .. segments and symbolic links, and the trailing separator keeps
         * a sibling such as /data/outer from passing as inside /data/out.
         */
        private fun isInsideDirectory(file: File, directory: File): Boolean {
            val dirPath = directory.canonicalPath
            val basePath = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
            return file.canonicalPath.startsWith(basePath)
        }

        override fun zipFile(fileToZip: File, zipFile: File) {

            // A single file goes through the list path; if it is a directory, its whole tree is
            // zipped.
            zipFiles(arrayListOf(fileToZip), zipFile)
        }

        override fun zipFiles(filesToZip: ArrayList<File>, zipFile: File) {

            try {
                val fos = FileOutputStream(zipFile)
                val zos = ZipOutputStream(BufferedOutputStream(fos))
                try {

                for (file in filesToZip) {
                    zipUniqueFile(file, zos)
                }

                } finally {
                //CLOSING OF STREAM
                zos.close()
                }
            } catch (e: Exception) {
                // Removes the partly written archive so a failed run leaves no truncated zip
                // behind.
                zipFile.delete()
                Log.e("Compress", "crash : " + e.localizedMessage)
                e.printStackTrace()
            }

        }

        @Throws(IOException::class)
        fun zipUniqueFile(fileToZip: File, out: ZipOutputStream) {

            // A directory adds no entry of its own; only the regular files below it become
            // entries.
            if (fileToZip.isDirectory) {
                val files = fileToZip.listFiles()
                for (file in files) {
                    zipUniqueFile(file, out)
                }
            } else {
                val inputStream = FileInputStream(fileToZip)
                val origin = BufferedInputStream(inputStream, FileZipping.BUFFER)
                try {

                val data = ByteArray(BUFFER)
                // The canonical absolute path is the entry name, which is the form unzipFile
                // appends to its target directory.
                val entry = ZipEntry(fileToZip.canonicalPath)
                out.putNextEntry(entry)
                //write the content of the file to the ZipOutputStream
                var count = 0
                while (count > -1) {
                    count = origin.read(data, 0, BUFFER)
                    // at end of stream count is -1 and write throws, which ends the loop
                    try {
                        out.write(data, 0, count)
                    } catch (e: IndexOutOfBoundsException) {
                        count = -1
                        Log.e("Compress", "IndexOutOfBoundsException: " + fileToZip)
                    }

                }
                //close streams
                out.closeEntry()
                } finally {
                origin.close()
                }
            }
        }
    }


}

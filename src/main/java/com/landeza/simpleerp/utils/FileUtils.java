package com.landeza.simpleerp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具包
 */
public class FileUtils {

    /**
     * Creates a new empty file in the app's own storage, named from name with the given suffix.
     */
    public static File createCaptureFile(String suffix, String name, Context context) throws IOException {
        return File.createTempFile(name, suffix, context.getFilesDir());
    }

    public static void writeData(byte[] data, File file) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }
    }
}

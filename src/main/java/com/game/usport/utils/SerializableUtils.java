package com.game.usport.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public final class SerializableUtils {
    private SerializableUtils() {
    }

    public static File getSerializableFile(String dir, String fileName) {
        return new File(dir, fileName);
    }

    /**
     * Reads back the object serialized in the file. A missing, empty or unreadable file, or an
     * unknown class, throws IOException.
     */
    public static Object readObject(File file) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}

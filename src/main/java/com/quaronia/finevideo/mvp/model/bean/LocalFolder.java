package com.quaronia.finevideo.mvp.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A folder of the device's media as the pickers list it: its name and the files in it. */
public class LocalFolder implements Serializable {
    private final String name;
    private final ArrayList<LocalFile> localFiles = new ArrayList<>();

    public LocalFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<LocalFile> getLocalFiles() {
        return localFiles;
    }

    @Override
    public String toString() {
        return name + "(" + localFiles.size() + ")";
    }
}

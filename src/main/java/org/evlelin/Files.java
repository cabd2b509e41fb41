package org.evlelin;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;

/** The {@code files} element of a task. */
public class Files {

    @XmlElement(name = "file")
    private List<TaskFileType> files = new ArrayList<>();

    public List<TaskFileType> getFiles() {
        return files;
    }
}

package org.evlelin;

import jakarta.xml.bind.annotation.XmlAttribute;

/** A {@code file} element of a task. */
public class TaskFileType {

    @XmlAttribute
    private String id;

    public String getId() {
        return id;
    }
}

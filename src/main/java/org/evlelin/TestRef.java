package org.evlelin;

import jakarta.xml.bind.annotation.XmlAttribute;

/** A {@code test-ref} of a grading node. */
public class TestRef extends ChildRef {

    @XmlAttribute
    private String ref;
    @XmlAttribute(name = "sub-ref")
    private String subRef;

    public String getRef() {
        return ref;
    }

    public String getSubRef() {
        return subRef;
    }
}

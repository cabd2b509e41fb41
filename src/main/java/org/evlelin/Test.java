/*
 * Binds one test element: its id attribute and the text of its test-type child, which selects the
 * registered validator.
 */
package org.evlelin;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

/** A {@code test} element of a task. */
public class Test {

    @XmlAttribute
    private String id;
    @XmlElement(name = "test-type")
    private String testType;

    public String getId() {
        return id;
    }

    public String getTestType() {
        return testType;
    }
}

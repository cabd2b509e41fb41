package org.evlelin;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;

/** A {@code combine-ref} of a grading node; the base of {@link TestRef}. */
public class ChildRef {

    @XmlElements({
        @XmlElement(name = "nullify-conditions", type = NullifyConditions.class),
        @XmlElement(name = "nullify-condition", type = NullifyCondition.class)
    })
    private NullifyBase nullify;

    public NullifyBase getNullify() {
        return nullify;
    }
}

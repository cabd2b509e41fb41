/*
 * Binds a nullify-test-ref operand: the referenced test id and an optional sub-ref, both read from
 * attributes.
 */
package org.evlelin;

import jakarta.xml.bind.annotation.XmlAttribute;

/** A {@code nullify-test-ref} operand. */
public class NullifyTestRef extends NullifyComparisonOperand {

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

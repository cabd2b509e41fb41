/*
 * Binds a nullify-conditions element whose children nest further groups or single conditions to
 * any depth.
 */
package org.evlelin;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;

/** A {@code nullify-conditions} element: nested conditions. */
public class NullifyConditions extends NullifyBase {

    /**
     * Each child's element name picks its class, so one list keeps them in document order.
     */
    @XmlElements({
        @XmlElement(name = "nullify-conditions", type = NullifyConditions.class),
        @XmlElement(name = "nullify-condition", type = NullifyCondition.class)
    })
    private List<NullifyBase> children = new ArrayList<>();

    public List<NullifyBase> getChildren() {
        return children;
    }
}

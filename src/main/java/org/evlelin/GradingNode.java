package org.evlelin;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;

/** The {@code root} or a {@code combine} node of the grading hints. */
public class GradingNode {

    @XmlElements({
        @XmlElement(name = "test-ref", type = TestRef.class),
        @XmlElement(name = "combine-ref", type = ChildRef.class)
    })
    private List<ChildRef> childRefs = new ArrayList<>();

    /**
     * @return the {@code test-ref} and {@code combine-ref} children in document order
     */
    public List<ChildRef> getChildRefs() {
        return childRefs;
    }
}

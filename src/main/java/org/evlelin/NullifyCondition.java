package org.evlelin;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;

/** A {@code nullify-condition} element; only its {@code nullify-test-ref} operands are read. */
public class NullifyCondition extends NullifyBase {

    @XmlElement(name = "nullify-test-ref", type = NullifyTestRef.class)
    private List<NullifyComparisonOperand> operands = new ArrayList<>();

    public List<NullifyComparisonOperand> getOperands() {
        return operands;
    }
}

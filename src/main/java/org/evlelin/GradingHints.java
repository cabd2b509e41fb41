package org.evlelin;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;

/** The {@code grading-hints} element of a task. */
public class GradingHints {

    private GradingNode root;
    @XmlElement(name = "combine")
    private List<GradingNode> combines = new ArrayList<>();

    /**
     * @return the {@code root} node followed by every {@code combine} node
     */
    public List<GradingNode> getRootAndCombineNodes() {
        List<GradingNode> nodes = new ArrayList<>();
        nodes.add(root);
        nodes.addAll(combines);
        return nodes;
    }
}

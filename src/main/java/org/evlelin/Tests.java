package org.evlelin;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;

/** The {@code tests} element of a task. */
public class Tests {

    @XmlElement(name = "test")
    private List<Test> tests = new ArrayList<>();

    public List<Test> getTests() {
        return tests;
    }

    /**
     * @param testId the id of a test
     * @return the test with that id, or null where there is none
     */
    public Test findTestByTestId(String testId) {
        return tests.stream().filter(t -> testId.equals(t.getId())).findFirst().orElse(null);
    }
}

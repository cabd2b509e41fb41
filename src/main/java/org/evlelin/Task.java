/*
 * Binds the task root element and exposes its files, tests and grading hints; each of the three is
 * null when its element is absent.
 */
package org.evlelin;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

/** A ProFormA task, the root element {@code task}. */
@XmlRootElement(name = "task")
public class Task {

    private Files files;
    private Tests tests;
    @XmlElement(name = "grading-hints")
    private GradingHints gradingHints;

    public Files getFiles() {
        return files;
    }

    public Tests getTests() {
        return tests;
    }

    public GradingHints getGradingHints() {
        return gradingHints;
    }
}

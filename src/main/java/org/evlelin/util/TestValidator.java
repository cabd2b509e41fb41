package org.evlelin.util;

/**
 * Validates one test of a task; {@link TestsValidationHelper#register} takes its implementations.
 * Each implementation needs a public (String testId, Task task, File zipcontentdir, Path tmpDir)
 * constructor.
 */
public interface TestValidator {

    /** Runs before any sub-ref of the task is checked. */
    void preCheck();

    /**
     * @param subRef a sub-ref that the grading hints give for this test, or null
     */
    void checkSubRef(String subRef);

    /** Runs after all references of the task have been checked. */
    void postCheck();
}

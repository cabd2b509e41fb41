/*
 * Validates the tests of an unmarshalled task using a static registry that maps each test-type
 * string to a validator class and a per-type instance limit. validate first builds one validator
 * per test by reflection, rejecting duplicate ids, unregistered types and counts over a limit. It
 * then runs every preCheck, checks each test reference and sub-reference in the grading hints
 * (including those nested in nullify conditions), and runs every postCheck. Finally it deletes
 * what lies below the temporary directory. The registry is shared static state held in plain
 * HashMaps, so each type must be registered before validate is called.
 */
package org.evlelin.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.evlelin.ChildRef;
import org.evlelin.Files;
import org.evlelin.GradingHints;
import org.evlelin.GradingNode;
import org.evlelin.NullifyBase;
import org.evlelin.NullifyComparisonOperand;
import org.evlelin.NullifyCondition;
import org.evlelin.NullifyConditions;
import org.evlelin.NullifyTestRef;
import org.evlelin.Task;
import org.evlelin.TaskFileType;
import org.evlelin.Test;
import org.evlelin.TestRef;
import org.evlelin.Tests;

public class TestsValidationHelper {

    /**
     * Keyed by ProFormA test type; registering a type again replaces its class and its limit.
     */
    private static Map<String, Class<? extends TestValidator>> registrations = new HashMap<>();
    /**
     * register fills this map together with registrations, so each registered type has a limit
     * here; the limit check unboxes it without a null test.
     */
    private static Map<String, Integer> maxInstances = new HashMap<>();

    /**
     *
     * @param proformaTestType the test type as used in ProFormA XML
     * @param clazz the {@link TestValidator} implementation for the given type
     * @param maxInstances max number of instances for the type
     */
    public static void register(String proformaTestType, Class<? extends TestValidator> clazz, int maxInstances) {
        registrations.put(proformaTestType, clazz);
        TestsValidationHelper.maxInstances.put(proformaTestType, maxInstances);
    }

    /**
     * Instantiates the registered class through its public (String, Task, File, Path) constructor.
     * Any reflective failure becomes an AssertionError, including an exception thrown inside the
     * constructor, which arrives wrapped in InvocationTargetException.
     */
    private static TestValidator create(String testId, Task task, File zipcontentdir, Path tmpDir) {
        Test test = task.getTests().findTestByTestId(testId);
        String testType = test.getTestType();

        Class<? extends TestValidator> clazz = registrations.get(testType);
        if (clazz == null) {
            throw new AssertionError("Unexpected test type " + testType);
        }
        try {
            Constructor<? extends TestValidator> constructor = clazz.getConstructor(String.class, Task.class, File.class, Path.class);
            return constructor.newInstance(testId, task, zipcontentdir, tmpDir);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            throw new AssertionError("Cannot create instance of type '" + clazz + "'", ex);
        }
    }

    /**
     * Returns test id to validator, or null when the task has no tests element or list. Validators
     * are created while counting, so limits are checked only after all have been built. Example:
     * with a limit of 1 and two tests of that type, the counter reaches 2, and 2 > 1 throws.
     */
    private static Map<String, TestValidator> enumerateTestsAndCheckTestCount(Task task, File zipcontentdir, Map<String, TaskFileType> filesById, Path tmpDir) {
        Tests tests = task.getTests();
        if (tests == null || tests.getTests() == null) {
            return null; // no tests to be enumerated
        }
        Map<String, Integer> counters = new HashMap<>();
        for (String testType : registrations.keySet()) {
            counters.put(testType, 0);
        }
        Map<String, TestValidator> result = new HashMap<>();
        for (Test t : tests.getTests()) {
            // Counters start at zero for registered types, so the limit check below covers every
            // registered type, even one with no tests; an unregistered type counts from zero too,
            // and create() rejects it.
            Integer cnt = 1 + counters.getOrDefault(t.getTestType(), 0);
            counters.put(t.getTestType(), cnt);

            String tId = t.getId();
            // Checked before create, so a second test with the same id fails instead of replacing
            // the first validator.
            if (result.containsKey(tId)) {
                throw new IllegalStateException("Duplicate test id '" + tId + "'");
            }

            TestValidator validator = create(tId, task, zipcontentdir, tmpDir);
            result.put(tId, validator);
        }

        // Only registered types need checking here, because create has already thrown for any
        // other type.
        for (String testType: registrations.keySet()) {
            int cnt = counters.get(testType);
            int max = maxInstances.get(testType);
            if (cnt > max) {
                throw new IllegalStateException("Maximum number of tests of type " + testType + " exceeded (max=" + max + ", observed=" + cnt + ")");
            }
        }

        return result;
    }

    /**
     * Walks the nullify tree. Composite conditions recurse into their children; any other node is
     * cast to a single condition, and only its test-reference operands are checked.
     */
    private static void checkGradingAspectSubRefsOf(NullifyBase nullify,
            GradingHints gradingHints, Map<String, TestValidator> testConfigInfos) {
        if (nullify == null) {
            return;
        }
        if (nullify instanceof NullifyConditions) {
            for (NullifyBase child : ((NullifyConditions) nullify).getChildren()) {
                checkGradingAspectSubRefsOf(child, gradingHints, testConfigInfos);
            }
        } else {
            for (NullifyComparisonOperand operand : ((NullifyCondition) nullify).getOperands()) {
                if (operand instanceof NullifyTestRef) {
                    NullifyTestRef nullifyTestRef = (NullifyTestRef) operand;
                    checkTestSubRef(nullifyTestRef.getRef(), nullifyTestRef.getSubRef(), testConfigInfos);
                }
            }
        }
    }

    /**
     * An id with no validator fails here; otherwise the validator alone decides whether the
     * sub-reference is acceptable.
     */
    private static void checkTestSubRef(String testRef, String subRef, Map<String, TestValidator> testConfigInfos) {
        TestValidator validator = testConfigInfos.get(testRef);
        if (validator == null) {
            throw new IllegalStateException("test-ref '" + testRef + "' references unknown test");
        }
        validator.checkSubRef(subRef);
    }

    /**
     * Every child of each root or combine node has its nullify tree checked. Only TestRef children
     * also have their own ref and sub-ref checked directly.
     */
    private static void checkGradingAspectSubRefs(GradingHints gradingHints, Map<String, TestValidator> testConfigInfos) {
        for (GradingNode gradingNode : gradingHints.getRootAndCombineNodes()) {
            for (ChildRef childRef : gradingNode.getChildRefs()) {
                if (childRef instanceof TestRef) {
                    TestRef ref = (TestRef) childRef;
                    checkTestSubRef(ref.getRef(), ref.getSubRef(), testConfigInfos);
                }
                checkGradingAspectSubRefsOf(childRef.getNullify(), gradingHints, testConfigInfos);
            }
        }
    }

    /**
     * 
     * @param task the unmarshalled ProFormA task object
     * @param zipcontentdir the directory below which the ProFormA zip content was extracted
     * @param tmpDir the directory {@link TestValidator} objects can use for transient
     *   files; its content is deleted at the end of validation, the user of this library
     *   is responsible for deleting <code>tmpDir</code> itself
     */
    public static void validate(Task task, File zipcontentdir, Path tmpDir) {
        Files files = task.getFiles();
        GradingHints gradingHints = task.getGradingHints();

        // Enumerate tests, and collect info from each test

        Map<String, TaskFileType> filesById = new HashMap<>();
        for (TaskFileType file : files.getFiles()) {
            filesById.put(file.getId(), file);
        }

        Map<String, TestValidator> testConfigInfos
                = enumerateTestsAndCheckTestCount(task, zipcontentdir, filesById, tmpDir);
        // An empty map keeps the later loops valid; any test reference in the grading hints then
        // fails as unknown.
        if (testConfigInfos == null) {
            testConfigInfos = new HashMap<>();
        }

        // All preChecks finish before any sub-reference is checked, and all postChecks run after,
        // so validators can rely on this order.
        for (TestValidator validator : testConfigInfos.values()) {
            validator.preCheck();
        }

        checkGradingAspectSubRefs(gradingHints, testConfigInfos);

        for (TestValidator validator : testConfigInfos.values()) {
            validator.postCheck();
        }

        try {
            // Each top-level entry below tmpDir is walked, and the paths are sorted in reverse so
            // children come before parents. For example, tmp/a/b.txt is deleted before tmp/a, so
            // each directory is already empty when it is removed. tmpDir itself is kept. This step
            // is reached only when no check has thrown.
            for (File fileToBeDeleted: tmpDir.toFile().listFiles()) {
                fileToBeDeleted.deleteOnExit();
                java.nio.file.Files.walk(fileToBeDeleted.toPath())
                    .sorted(Comparator.reverseOrder())
                    .map(p -> p.toFile())
                    .forEach(File::delete);
            }
        } catch (IOException ex) {
            // Only a failure of the walk lands here; the results of the individual File.delete
            // calls are not examined.
            throw new IllegalStateException("Cannot delete temporary files below '" + tmpDir + "'", ex);
        }
    }
}

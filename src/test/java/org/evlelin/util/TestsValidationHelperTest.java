/*
 * Exercises TestsValidationHelper with a recording validator on tasks built as XML strings, using
 * the JUnit temporary directory as both content and temporary directory. The shared calls list
 * fixes the callback order, and the failure cases pin each exception type and message.
 */
package org.evlelin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.JAXB;
import org.evlelin.Task;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestsValidationHelperTest {

    /**
     * Recording instances are built from the registered class rather than by the test, so they
     * reach this list statically; validate clears it before each run.
     */
    static List<String> calls = new ArrayList<>();

    @TempDir
    Path tmp;

    /** Records each call; rejects the sub-ref "bad". */
    public static class Recording implements TestValidator {

        private final String id;

        public Recording(String testId, Task task, File zipcontentdir, Path tmpDir) {
            id = testId;
        }

        public void preCheck() {
            calls.add("pre " + id);
        }

        public void checkSubRef(String subRef) {
            if ("bad".equals(subRef)) {
                throw new IllegalArgumentException("bad sub-ref");
            }
            calls.add("sub " + id + " " + subRef);
        }

        public void postCheck() {
            calls.add("post " + id);
        }
    }

    /** Tests of one type, ids separated by blanks (no tests element where null), and the grading hints. */
    private static Task task(String type, String ids, String hints) {
        // Every task carries one file with id f, so only the tests and grading hints vary.
        String xml = "<task xmlns='urn:proforma:v2.1'><files><file id='f'/></files>";
        if (ids != null) {
            xml += "<tests>";
            // Ids are split on single blanks, so "a a" yields two tests with the same id.
            for (String id : ids.split(" ")) {
                xml += "<test id='" + id + "'><test-type>" + type + "</test-type></test>";
            }
            xml += "</tests>";
        }
        return JAXB.unmarshal(new StringReader(xml + "<grading-hints>" + hints + "</grading-hints></task>"), Task.class);
    }

    private void validate(Task task) {
        calls.clear();
        TestsValidationHelper.validate(task, tmp.toFile(), tmp);
    }

    @Test
    void validateCallsValidatorsAndClearsTmpDir() throws Exception {
        TestsValidationHelper.register("rec", Recording.class, 2);
        Files.createDirectories(tmp.resolve("d"));
        Files.writeString(tmp.resolve("d/f.txt"), "x");
        // Root's test-ref a has no sub-ref, giving null; its combine-ref c holds a
        // nullify-test-ref b with sub-ref n, which is checked before combine c's test-ref b with
        // sub-ref s. The nullify-literal is not bound, so it adds no call.
        validate(task("rec", "a b", "<root><test-ref ref='a'/><combine-ref ref='c'><nullify-conditions>"
                + "<nullify-conditions><nullify-condition compare-op='eq'><nullify-test-ref ref='b' sub-ref='n'/>"
                + "<nullify-literal value='0'/></nullify-condition></nullify-conditions></nullify-conditions>"
                + "</combine-ref></root><combine id='c'><test-ref ref='b' sub-ref='s'/></combine>"));
        // All preChecks come before every sub-ref check, and all postChecks follow them.
        assertEquals(List.of("pre a", "pre b", "sub a null", "sub b n", "sub b s", "post a", "post b"), calls);
        // The file written under d must be gone, while tmp itself still exists.
        assertEquals(0, tmp.toFile().list().length);
    }

    @Test
    void registerReplacesClassAndLimit() {
        TestsValidationHelper.register("rep", TestValidator.class, 1);
        // The second call replaces the first: the interface class could not be built, and a limit
        // of one would reject two tests.
        TestsValidationHelper.register("rep", Recording.class, 2);
        validate(task("rep", "a b", "<root/>"));
        assertEquals(List.of("pre a", "pre b", "post a", "post b"), calls);
    }

    @Test
    void validateRejectsFaultyTasks() {
        TestsValidationHelper.register("rec", Recording.class, 2);
        TestsValidationHelper.register("one", Recording.class, 1);
        assertEquals("Duplicate test id 'a'", assertThrows(IllegalStateException.class,
                () -> validate(task("rec", "a a", "<root/>"))).getMessage());
        assertEquals("Maximum number of tests of type one exceeded (max=1, observed=2)", assertThrows(
                IllegalStateException.class, () -> validate(task("one", "a b", "<root/>"))).getMessage());
        assertEquals("test-ref 'x' references unknown test", assertThrows(IllegalStateException.class,
                () -> validate(task("rec", "a", "<root><test-ref ref='x'/></root>"))).getMessage());
        // Without a tests element, the reference is still reported as unknown.
        assertEquals("test-ref 'a' references unknown test", assertThrows(IllegalStateException.class,
                () -> validate(task("rec", null, "<root><test-ref ref='a'/></root>"))).getMessage());
        assertEquals("Unexpected test type java-checkstyle", assertThrows(AssertionError.class,
                () -> validate(task("java-checkstyle", "a", "<root/>"))).getMessage());
        assertEquals("bad sub-ref", assertThrows(IllegalArgumentException.class,
                () -> validate(task("rec", "a", "<root><test-ref ref='a' sub-ref='bad'/></root>"))).getMessage());
        // Only the last run's calls remain: preCheck ran, the failing checkSubRef added nothing,
        // and postCheck never ran.
        assertEquals(List.of("pre a"), calls);
    }
}

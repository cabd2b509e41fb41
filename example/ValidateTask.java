/*
 * Loads task.xml from the directory named by the first argument, registers PrintingValidator for
 * two test types and runs TestsValidationHelper.validate against a fresh temporary directory. The
 * validator's three callbacks print each step with its test id. "valid" is printed only when
 * validation throws nothing.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import jakarta.xml.bind.JAXB;
import org.evlelin.Task;
import org.evlelin.util.TestValidator;
import org.evlelin.util.TestsValidationHelper;

/** Validates the ProFormA task in the directory given as argument, printing each validator call. */
public class ValidateTask {

    /** Prints each call that validate makes on it. */
    public static class PrintingValidator implements TestValidator {

        private final String testId;

        /**
         * Only testId is kept; the four-parameter signature is the one TestValidator requires of
         * its implementations.
         */
        public PrintingValidator(String testId, Task task, File zipcontentdir, Path tmpDir) {
            this.testId = testId;
        }

        @Override
        public void preCheck() {
            System.out.println("preCheck " + testId);
        }

        @Override
        public void checkSubRef(String subRef) {
            System.out.println("checkSubRef " + testId + " " + subRef);
        }

        @Override
        public void postCheck() {
            System.out.println("postCheck " + testId);
        }
    }

    public static void main(String[] args) throws Exception {
        // The last argument is the most tests of that type a task may hold.
        TestsValidationHelper.register("unittest", PrintingValidator.class, 5);
        TestsValidationHelper.register("java-checkstyle", PrintingValidator.class, 1);
        File dir = new File(args[0]);
        Task task = JAXB.unmarshal(new File(dir, "task.xml"), Task.class);
        Path tmpDir = Files.createTempDirectory("validate");
        tmpDir.toFile().deleteOnExit();
        TestsValidationHelper.validate(task, dir, tmpDir);
        System.out.println("valid");
    }
}

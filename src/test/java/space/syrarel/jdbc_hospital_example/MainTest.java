/*
 * End-to-end tests that drive Main.main through a swapped System.in, capturing standard output and
 * error, against a live database reached through the env-file config. Each run feeds its lines
 * joined by newlines and expects the prompt loop to throw NoSuchElementException once input ends,
 * after which the real streams are restored. The tests check that start-up can repeat, and that
 * help, malformed lines and failing lines all leave the prompt working. A parameterized test shows
 * each item type can be inserted, listed, updated and removed, deleting its given-id row in a
 * finally block.
 */
package space.syrarel.jdbc_hospital_example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import space.syrarel.jdbc_hospital_example.config.factories.LoadDataBaseConfigFromEnvFile;
import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;
import space.syrarel.jdbc_hospital_example.db.repositories.AbstractRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.DepartmentRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.IndicatorRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.PatientRepository;

/**
 * Runs the program as its users do, typing lines at the prompt, against the PostgreSQL named in config/db.
 */
class MainTest {

    /**
     * Prefix of each error line for a malformed command; the malformed-line test counts the stderr
     * lines that start with it.
     */
    static final String FORMAT_MESSAGE = "Please, check the format";

    /**
     * One shared connection, built when the class loads, lets tests check rows directly through
     * repositories instead of through the command line.
     */
    static final DataBaseConnection dbc = new DataBaseConnection(new LoadDataBaseConfigFromEnvFile().load());

    /** Starts Main with the lines as input; the prompt loop ends with NoSuchElementException when they run out. */
    static String[] run(String... lines) {
        // The real streams are saved so finally can restore them even when assertThrows fails;
        // otherwise later tests would read from and print into the swapped buffers.
        InputStream in = System.in;
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();
        try {
            // Joining with newlines makes each argument one typed command.
            System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
            System.setOut(new PrintStream(outBytes, true));
            System.setErr(new PrintStream(errBytes, true));
            // Running out of input is the only way these runs end Main; if main returns normally
            // instead, assertThrows fails the test.
            assertThrows(NoSuchElementException.class, () -> Main.main(new String[0]));
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        // Index 0 holds standard output and index 1 holds standard error.
        return new String[] {outBytes.toString(), errBytes.toString()};
    }

    @Test
    void startCreatesTablesAndCanBeRepeated() {
        // The second start works against whatever the first left in place, and its whole output
        // must be exactly one prompt.
        run();
        String[] second = run();
        assertEquals("> ", second[0]);
        assertNotNull(new DepartmentRepository(dbc).readAll());
        assertNotNull(new PatientRepository(dbc).readAll());
        assertNotNull(new IndicatorRepository(dbc).readAll());
    }

    @Test
    void helpPrintsTheHelpText() {
        String out = run("h", "help")[0];
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences: both 'h' and 'help' must print the heading, giving 2.
        assertEquals(2, out.split("Help \\(help or h\\)", -1).length - 1);
        assertTrue(out.contains("readAll patient()"));
    }

    @Test
    void malformedCommandsPrintTheFormatAndRunNothing() {
        String[] result = run("readAll patient", "insert doctor(name='x')", "readAll patient())");
        // At least three format messages, one per bad line: no parentheses, an unknown item, and
        // an extra closing parenthesis.
        assertTrue(result[1].lines().filter(line -> line.startsWith(FORMAT_MESSAGE)).count() >= 3, result[1]);
        // Four prompts, the first plus one after each of the three lines, show the loop carried
        // on.
        assertEquals(4, result[0].split("> ", -1).length - 1);
        // Lombok's toString starts each patient with 'Patient(', so its absence means no readAll
        // printed rows.
        assertFalse(result[0].contains("Patient("));
    }

    @Test
    void aFailingCommandPrintsItsErrorAndThePromptComesBack() {
        // Three different failures: a non-numeric age fails while parsing, a 26-digit phone
        // exceeds a 25-character column, and a 101-character type exceeds a 100-character column.
        String[] result = run(
            "insert patient(name='x', age='old', phone='1')",
            "insert patient(name='x', age='21', phone='" + "3".repeat(26) + "')",
            "insert indicator(type='" + "t".repeat(101) + "', values='y', timestamp='2023-10-17 14:30:00')");
        // Again four prompts: each failure is reported and the loop keeps going.
        assertEquals(4, result[0].split("> ", -1).length - 1);
        assertTrue(result[1].contains("For input string: \"old\""), result[1]);
        assertTrue(result[1].contains("value too long for type character varying(25)"), result[1]);
        assertTrue(result[1].contains("value too long for type character varying(100)"), result[1]);
    }

    /**
     * Each entry gives the command's item name, its repository and an argument template whose
     * single %s fills the first field, the one later searched for.
     */
    static Stream<Arguments> items() {
        return Stream.of(
            Arguments.of("department", new DepartmentRepository(dbc),
                "name='%s', location='Stepan Bandera Street', phone='380123451244'"),
            Arguments.of("patient", new PatientRepository(dbc), "name='%s', age='21', phone='380123451234'"),
            Arguments.of("indicator", new IndicatorRepository(dbc),
                "type='%s', values='well maybe', timestamp='2023-10-17 14:30:00'"));
    }

    @ParameterizedTest
    @MethodSource("items")
    void insertReadAllUpdateRemove(String item, AbstractRepository<?> repository, String args) {
        // A fresh random id per run keeps rows from earlier runs from matching.
        UUID id = UUID.randomUUID();
        try {
            insertReadAllUpdateRemove(item, repository, args, id);
        } finally {
            // Deletes the given-id row even when an assertion fails; the row inserted without an
            // id is removed only by the body.
            repository.delete(id);
        }
    }

    void insertReadAllUpdateRemove(String item, AbstractRepository<?> repository, String args, UUID id) {
        // The marker texts carry the id, so they are unique per run and can be found in both
        // output and row strings.
        String given = "given " + id, made = "made " + id, changed = "changed " + id;

        // The first insert sets the id explicitly, the second leaves it out, and readAll prints
        // the item's rows.
        String out = run(
            "insert " + item + "(id='" + id + "', " + args.formatted(given) + ")",
            "insert " + item + "(" + args.formatted(made) + ")",
            "readAll " + item + "()")[0];

        // Reading by the given id shows the explicit id was kept and stored with its marker.
        assertTrue(repository.read(id).toString().contains(given));
        assertTrue(out.contains("id=" + id + ", "));
        // Each model's toString lists id first, then the templated field, so this finds the id
        // assigned to the made row; 36 is the length of a UUID string.
        Matcher madeRow = Pattern.compile("id=([0-9a-f-]{36}), \\w+=" + made).matcher(out);
        assertTrue(madeRow.find(), out);
        UUID madeId = UUID.fromString(madeRow.group(1));
        assertTrue(repository.readAll().stream().anyMatch(row -> row.toString().contains(made)));

        // Update reuses the given id with the changed marker in the first field.
        run("update " + item + "(id='" + id + "', " + args.formatted(changed) + ")");
        assertTrue(repository.read(id).toString().contains(changed));

        // Both rows are removed through commands, after which read returns null for each.
        run("remove " + item + "(id='" + id + "')", "remove " + item + "(id='" + madeId + "')");
        assertNull(repository.read(id));
        assertNull(repository.read(madeId));
    }
}

/*
 * Tests for the steps a typed line passes before it reaches a repository: the two validators,
 * CommandParser turning text into CommandData, and EntityFactory building models from its argument
 * map. They pin down examples of accepted and rejected syntax, where a command word, one space, an
 * item and a parenthesised list of key='value' pairs, possibly empty, is valid.
 */
package space.syrarel.jdbc_hospital_example.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import space.syrarel.jdbc_hospital_example.cli.commands.CommandData;
import space.syrarel.jdbc_hospital_example.cli.commands.factories.EntityFactory;
import space.syrarel.jdbc_hospital_example.cli.parsers.CommandParser;
import space.syrarel.jdbc_hospital_example.cli.validators.CommandValidator;
import space.syrarel.jdbc_hospital_example.cli.validators.InputStringFormatValidator;
import space.syrarel.jdbc_hospital_example.models.Department;
import space.syrarel.jdbc_hospital_example.models.Indicator;
import space.syrarel.jdbc_hospital_example.models.Patient;

/**
 * The rules a typed line goes through before it reaches a repository: validation, parsing, entity building.
 */
class CommandRulesTest {

    @Test
    void parserKeepsSpacesInValuesAndTakesAnEmptyArgumentList() {
        CommandData insert = new CommandParser().parse(
            "insert indicator(type='blood 1', values='well maybe', timestamp='2023-10-17 14:30:00')");
        assertEquals("insert", insert.getName());
        assertEquals("indicator", insert.getDatatype());
        // Comparing as lists also checks order: keys and values must come back in the order typed,
        // with spaces inside quotes kept.
        assertEquals(List.of("type", "values", "timestamp"), List.copyOf(insert.getArguments().keySet()));
        assertEquals(List.of("blood 1", "well maybe", "2023-10-17 14:30:00"),
            List.copyOf(insert.getArguments().values()));

        CommandData readAll = new CommandParser().parse("readAll department()");
        assertEquals("readAll", readAll.getName());
        assertEquals("department", readAll.getDatatype());
        // Empty parentheses give an empty argument map, not null.
        assertTrue(readAll.getArguments().isEmpty());
    }

    @Test
    void validatorsAcceptOnlyKnownCommandsInTheFormat() {
        // Well-formed lines pass both validators; 'a b' shows a space inside a quoted value is
        // allowed.
        for (String line : List.of("readAll patient()", "remove indicator(id='x')", "insert department(name='a b')")) {
            assertTrue(new CommandValidator(line).isValid(), line);
            assertTrue(new InputStringFormatValidator(line).isValid(), line);
        }
        // CommandValidator also rejects an unknown command word, an unknown item and the bare help
        // alias, not only bad syntax.
        for (String line : List.of("readAll patient", "insert doctor(name='x')", "delete patient(id='x')", "h")) {
            assertFalse(new CommandValidator(line).isValid(), line);
        }
        // Each of these fails the format check: missing parentheses, an extra closing one, and a
        // doubled space.
        for (String line : List.of("readAll patient", "readAll patient())", "readAll  patient()")) {
            assertFalse(new InputStringFormatValidator(line).isValid(), line);
        }
    }

    @Test
    void entityFactoryBuildsEachItemWithAndWithoutId() {
        EntityFactory factory = new EntityFactory();
        UUID id = UUID.randomUUID();

        // Map.of has no fixed order, so the factory must look arguments up by key; the string '21'
        // becomes short 21.
        Patient patient = (Patient) factory.create(new CommandData("insert", "patient",
            Map.of("id", id.toString(), "name", "Oleh", "age", "21", "phone", "380")));
        assertEquals(new Patient(id, "Oleh", (short) 21, "380"), patient);

        Indicator indicator = (Indicator) factory.create(new CommandData("insert", "indicator",
            Map.of("type", "blood", "values", "well", "timestamp", "2023-10-17 14:30:00")));
        // Without an id argument the id stays null, and the timestamp string is read in the form
        // Timestamp.valueOf accepts.
        assertNull(indicator.getId());
        assertEquals(Timestamp.valueOf("2023-10-17 14:30:00"), indicator.getTimestamp());

        Department department = (Department) factory.create(new CommandData("insert", "department",
            Map.of("name", "First", "location", "Street", "phone", "380")));
        // Equality relies on Lombok's generated equals, which compares every field, including the
        // null id.
        assertEquals(new Department(null, "First", "Street", "380"), department);
    }
}

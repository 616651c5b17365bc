/*
 * Runs an interactive shell over standard input. Each line is answered with the help text,
 * rejected by the validators, or parsed into CommandData and executed against the repository for
 * its datatype. Control moves through a string state field that run switches on, taking one step
 * per loop iteration and returning to prompt after each command or error. readAll goes through
 * ReadAllFactory and prints its results, while every other command goes through CommandFactory.
 * All repositories share the connection given to the constructor.
 */
package space.syrarel.jdbc_hospital_example.cli;

import java.util.ArrayList;
import java.util.Scanner;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import space.syrarel.jdbc_hospital_example.cli.commands.CommandData;
import space.syrarel.jdbc_hospital_example.cli.commands.CommandEntities;
import space.syrarel.jdbc_hospital_example.cli.commands.CommandEntity;
import space.syrarel.jdbc_hospital_example.cli.commands.factories.CommandFactory;
import space.syrarel.jdbc_hospital_example.cli.commands.factories.ReadAllFactory;
import space.syrarel.jdbc_hospital_example.cli.parsers.CommandParser;
import space.syrarel.jdbc_hospital_example.cli.validators.CommandValidator;
import space.syrarel.jdbc_hospital_example.cli.validators.InputStringFormatValidator;
import space.syrarel.jdbc_hospital_example.cli.validators.Validator;
import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;
import space.syrarel.jdbc_hospital_example.db.repositories.AbstractRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.DepartmentRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.IndicatorRepository;
import space.syrarel.jdbc_hospital_example.db.repositories.PatientRepository;

@Getter
@Setter
public class CLI {

    /**
     * Printed with print rather than println, so input is typed on the same line.
     */
    private final String prompt = "> ";

    /**
     * Printed unchanged for h or help; each \s escape keeps a trailing space that the text block
     * would otherwise strip.
     */
    private final String help =
        """
        Help (help or h)
        Command format: `command {item}(arg1=value1, ...`
                
        Commands:\s
        insert {item}({args}):\s
        update {item}({args}):\s
        readAll {item}:\s
        delete {item}(uuid='07c6e39e-727a-11ee-8e7b-c0e4349366ab'}).
        Examples:
                
        Department:
        	insert department(id='bcbbcdb4-702c-11ee-9113-c0e4349366cb', name='First department', location='Stepan Bandera Street', phone='380123451244')
        	insert department(name='First department', location='Stepan Bandera Street', phone='380123451244')
        	update department(id='bcbbcdb4-702c-11ee-9113-c0e4349366cb', name='First department', location='Stepan Bandera Street', phone='380123451244')
        	readAll department()
        	remove department(id='bcbbcdb4-702c-11ee-9113-c0e4349366cb')
                
        Patient:
        	insert patient(id='bcbbcdb4-702c-11ee-9113-c0e4349366bb', name='Oleh', age='21', phone='380123451234')
        	insert patient(name='Oleh', age='21', phone='380123451234')
        	update patient(id='bcbbcdb4-702c-11ee-9113-c0e4349366bb', name='Oleh', age='21', phone='380123451234')
        	readAll patient()
        	remove patient(id='bcbbcdb4-702c-11ee-9113-c0e4349366bb')
                
        Indicators:
        	insert indicator(id='07c6e39e-727a-11ee-8e7b-c0e4349366ab', type='blood245', values='well maybe', timestamp='2023-10-17 14:30:00')
        	insert indicator(type='blood246', values='well maybe', timestamp='2023-10-17 14:30:00')
        	update indicator(id='07c6e39e-727a-11ee-8e7b-c0e4349366ab', type='blood247', values='well maybe', timestamp='2023-10-17 14:30:00')
        	readAll indicator()
        	remove indicator(id='07c6e39e-727a-11ee-8e7b-c0e4349366ab')
        """;

    /**
     * Current step of run's loop; it starts at prompt so the first iteration shows the marker.
     */
    private String state = "prompt";

    DataBaseConnection dbc;

    public CLI(DataBaseConnection dbc) {
        this.dbc = dbc;
    }

    // State machine: prompt -> waitInput -> isHelp? -> validate -> run -> prompt
    public void run() {
        Scanner reader = new Scanner(System.in);
        String line = "";

        // The loop has no break, so it ends only by an exception, such as NoSuchElementException
        // from nextLine at end of input, which is thrown outside any try.
        while (true) {
            // States are compared with ==. This matches because every value passed to setState
            // here is an interned string literal; a state string built at runtime would match no
            // branch.
            if (getState() == "prompt") {
                System.out.print(getPrompt());
                setState("waitInput");
            } else if (getState() == "waitInput") {
                line = reader.nextLine();
                setState("isHelp?");
            } else if (getState() == "isHelp?") {
                // Only the exact lines h or help count; extra spaces or other letter case fall
                // through to validation.
                if (line.equals("h") || line.equals("help")) {
                    System.out.println(getHelp());
                    setState("prompt");
                } else {
                    setState("validate");
                }
            } else if (getState() == "validate") {
                ArrayList<Validator> validators = new ArrayList<>();
                validators.add(new CommandValidator(line));
                validators.add(new InputStringFormatValidator(line));

                // Set to run first so that, when every validator passes, the next iteration
                // executes the command; any failure below resets it to prompt.
                setState("run");

                // There is no early exit, so a bad line can print one message per failing
                // validator.
                for (Validator validator : validators) {
                    if (!validator.isValid()) {
                        System.err.println(validator.getMessage());
                        System.out.println();
                        setState("prompt");
                    }
                }
            } else if (getState() == "run") {
                try {
                    CommandParser commandParser = new CommandParser();
                    CommandData commandData = commandParser.parse(line);
                    runCommand(commandData);
                } catch (RuntimeException e) {
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    System.err.println(cause.getMessage());
                }
                // Reached after both success and failure, so a failing command never stops the
                // loop.
                setState("prompt");
            }


        }



    }

    /**
     * A readAll command's results are printed; for any other command name, the boolean returned by
     * CommandEntity.run is ignored.
     */
    public void runCommand(CommandData commandData) {
        if (commandData.getName().equals("readAll")) {
            ReadAllFactory factory = new ReadAllFactory();
            CommandEntities command = factory.create(commandData, getRepository(commandData));
            command.run();
            // Prints each returned element with its toString on its own line.
            for (var i = command.run().iterator(); i.hasNext();) {
                System.out.println(i.next());
            }
        } else {
            CommandFactory factory = new CommandFactory();
            CommandEntity command = factory.create(commandData, getRepository(commandData));
            command.run();
        }
    }




    /**
     * Matches datatype exactly; any value other than indicator or patient gets a
     * DepartmentRepository. A new repository is built per command over the shared connection.
     */
    public AbstractRepository getRepository(@NonNull CommandData commandData) {
        if (commandData.getDatatype().equals("indicator")) {
            return new IndicatorRepository(dbc);
        } else if (commandData.getDatatype().equals("patient")) {
            return new PatientRepository(dbc);
        } else {
            return new DepartmentRepository(dbc);
        }
    }


}

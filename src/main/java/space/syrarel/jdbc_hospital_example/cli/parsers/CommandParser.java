package space.syrarel.jdbc_hospital_example.cli.parsers;

import lombok.NonNull;

import space.syrarel.jdbc_hospital_example.cli.commands.CommandData;

/**
 * Processes the input string object {@code command}, parses it and written data about command
 * into the appropriate {@link CommandData} instance.
 */
public class CommandParser {

    /**
     * The method processes the input string instance and written data about the command into the appropriate
     * {@code CommandData} instance.
     *
     * @param command the command for parsing.
     * @throws NullPointerException if a {@code command} is null.
     * @see CommandData
     * @return an object {@code CommandData}.
     */
    public CommandData parse(@NonNull String command){
        ArgumentParser parser = new ArgumentParser();
        // "insert patient(name='Ann')" splits into "insert patient" and "name='Ann'"; for "readAll
        // patient()" trailing empty strings are dropped, leaving one element.
        String[] command_args = command.split("[()]");
        String[] command_parts = command_args[0].split(" ");
        String args = "";
        if(command_args.length > 1)
            args = command_args[1];

        // The head must contain a space-separated name and datatype, or indexing command_parts[1]
        // throws ArrayIndexOutOfBoundsException.
        return new CommandData(command_parts[0], command_parts[1], parser.parse(args));
    }

    /**
     * Returns a string description of the current class.
     *
     * @return a {@link String} of the current class.
     */
    @Override
    public String toString() {
        return "CommandParser()";
    }
}

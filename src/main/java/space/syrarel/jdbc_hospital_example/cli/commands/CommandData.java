package space.syrarel.jdbc_hospital_example.cli.commands;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A class {@code CommandData} holds a parsed CLI-command: its name, the item it works on and its arguments.
 */
@AllArgsConstructor
@Getter
public class CommandData {

    /**
     * Command word typed first, such as insert, readAll, update or remove.
     */
    private String name;

    /**
     * The item the command works on, such as patient, department or indicator.
     */
    private String datatype;

    public Map<String, String> arguments;
}

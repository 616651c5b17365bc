/*
 * Accepts only the supported command names and entity types, e.g. "insert patient(name='A')"
 * passes while "delete patient(id='x')" fails.
 */
package space.syrarel.jdbc_hospital_example.cli.validators;

import java.util.regex.Pattern;

public class CommandValidator extends Validator {

    String command;

    /**
     * matches() must cover the whole string, so any text after the closing parenthesis fails
     * validation.
     */
    String formatRegEx = "(readAll|insert|update|remove)\\s(indicator|patient|department)\\(.*\\)";

    public CommandValidator(String command) {
        this.command = command;
    }

    @Override
    public boolean isValid(){
        Pattern pattern = Pattern.compile(formatRegEx);
        return pattern.matcher(command).matches();
    }

    @Override
    public String getMessage(){
        return "Please, check the format: `command item(arg1=value1, ...)`. Or check the `help`";
    }
}

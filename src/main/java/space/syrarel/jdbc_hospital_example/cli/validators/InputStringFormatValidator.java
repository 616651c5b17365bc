/*
 * Checks only the general shape "word word(...)", without restricting which command or entity type
 * is named.
 */
package space.syrarel.jdbc_hospital_example.cli.validators;

import java.util.regex.Pattern;

public class InputStringFormatValidator extends Validator {

    String command;
    /**
     * The parentheses may not contain ")", so "foo bar(x='1')" passes here although
     * CommandValidator rejects it.
     */
    String formatRegEx = "\\w+\\s\\w+\\([^)]*\\)";

    public InputStringFormatValidator(String command) {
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

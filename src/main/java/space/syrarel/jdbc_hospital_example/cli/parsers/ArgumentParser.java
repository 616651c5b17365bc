package space.syrarel.jdbc_hospital_example.cli.parsers;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.NonNull;

/**
 * A class {@code ArgumentParser} helps to parse, to apply repeating functions,
 * to parse the arguments part of the input CLI command.
 */
public class ArgumentParser {

    /**
     * A method {@code parse} parses the arguments part of the CLI-command.
     * Returns a {@code Map} object where the key is a name of an argument and the value is a value of the argument.
     *
     * @param args a {@code String} object with the arguments part of the CLI-command.
     * @throws NullPointerException if a {@code args} is null.
     * @return a {@code Map} object with arguments in its fields.
     */
    public Map<String, String> parse(@NonNull String args) {
        Map<String, String> parsed = new LinkedHashMap<>();

        // CommandParser passes the empty literal when there are no arguments, so an empty map is
        // returned.
        if(args == "")
            return parsed;
        // Drops the final closing quote, because splitting on "'," already removes the others.
        // Example: "a='1', b='2'" becomes "a='1" and " b='2".
        args = args.substring(0, args.length() - 1);

        for(String arg: args.split("',")) {
            // Only the text between the first and second "=" is kept, so a value must not contain
            // "=".
            String[] parts = arg.split("=");
            parsed.put(parts[0].trim(), removeQuotes(parts[1]));
        }
        return parsed;
    }

    /**
     * A method {@code removeQuotes} returns the input {@link String} without the first char.
     * The closing quote is already dropped by {@code parse}.
     *
     * @param withQuotes the {@link String} object with the opening quote before the content.
     * @throws NullPointerException if a {@code withQuotes} is null.
     * @return a {@literal String} object without the first quote.
     */
    public String removeQuotes(@NonNull String withQuotes) {
        return withQuotes.substring(1,withQuotes.length());
    }
}

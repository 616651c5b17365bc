package space.syrarel.jdbc_hospital_example.cli.validators;

/**
 * An abstract class {@code Validator} presents a standard for building validators for input data.
 */
public abstract class Validator {

    /**
     * A method {@code isValid} returns a boolean value True
     * if the data from the {@link Validator} instance is valid
     * in accordance to the {@link Validator} standards and False otherwise.
     *
     * @return boolean value according to the result of data validation
     */
    public abstract boolean isValid();

    /**
     * A method {@code getMessage} returns a service message
     * according to the results of the data validation
     * if the data is not valid or maybe any service message otherwise.
     *
     * @return a service {@link String} according to the result of data validation
     * or a any other service message.
     */
    public abstract String getMessage();
}

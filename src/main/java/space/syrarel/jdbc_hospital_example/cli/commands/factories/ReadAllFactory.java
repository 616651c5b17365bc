package space.syrarel.jdbc_hospital_example.cli.commands.factories;

import java.lang.reflect.Method;

import lombok.NonNull;

import space.syrarel.jdbc_hospital_example.cli.commands.CommandData;
import space.syrarel.jdbc_hospital_example.cli.commands.CommandEntities;
import space.syrarel.jdbc_hospital_example.db.repositories.AbstractRepository;

/**
 * A class {@code ReadAllFactory} creates {@link CommandEntities} objects to process a commands from CLI.
 */
public class ReadAllFactory {

    /**
     * A method {@code create} receives a {@link CommandData} object with data which was parsed from the CLI
     * and a {@link AbstractRepository} object that is passed as an input object and
     * creates a {@link CommandEntities} to process the specific repository.
     *
     * @param commandData is a {@link CommandData} object with data which was parsed from the CLI.
     * @param repository is the {@link AbstractRepository} object that will be called
     *                   to process the data from the {@code commandData} object.
     * @param <T> is a class of the repository object.
     * @throws NullPointerException if the commandData object is null.
     * @throws NullPointerException if the repository object is null.
     * @return a new {@code CommandEntities} object based on the input data from objects.
     * @see CommandData
     * @see AbstractRepository
     * @see CommandEntities
     */
    public <T> CommandEntities<T> create(@NonNull CommandData commandData, @NonNull AbstractRepository<T> repository) {
        // The repository must expose a public no-argument readAll; commandData is not read here.
        try {
            Method method = repository.getClass().getMethod("readAll");
            return new CommandEntities<> (repository, method);
        } catch (NoSuchMethodException e) {
            // A missing readAll is wrapped unchecked, so callers need not handle reflection
            // exceptions.
            throw new RuntimeException(e);
        }
    }
}

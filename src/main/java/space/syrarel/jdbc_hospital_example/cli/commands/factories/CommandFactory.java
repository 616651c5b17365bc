/*
 * Turns a parsed CLI command into a CommandEntity that pairs a repository, one of its public
 * methods found by reflection, and the single argument to pass to it. For insert and update,
 * EntityFactory builds the argument as a model, and the method is create or update taking that
 * model's class. Every other command name becomes delete, with a UUID taken from the id argument.
 */
package space.syrarel.jdbc_hospital_example.cli.commands.factories;

import java.lang.reflect.Method;
import java.util.UUID;

import lombok.NonNull;

import space.syrarel.jdbc_hospital_example.cli.commands.CommandData;
import space.syrarel.jdbc_hospital_example.cli.commands.CommandEntity;
import space.syrarel.jdbc_hospital_example.db.repositories.AbstractRepository;
import space.syrarel.jdbc_hospital_example.models.Department;
import space.syrarel.jdbc_hospital_example.models.Indicator;
import space.syrarel.jdbc_hospital_example.models.Patient;

public class CommandFactory {

    public <T> CommandEntity create(@NonNull CommandData commandData, @NonNull AbstractRepository<T> repository) {
        try {
            EntityFactory entityFactory = new EntityFactory();
            if(commandData.getName().equals("insert")) {
                if(commandData.getDatatype().equals("indicator")) {
                    // getMethod finds only public methods on the repository's runtime class whose
                    // parameter type is exactly Indicator, so a repository without
                    // create(Indicator) throws NoSuchMethodException.
                    Method method = repository.getClass().getMethod("create", Indicator.class);
                    Indicator indicator = (Indicator) entityFactory.create(commandData);
                    return new CommandEntity<>(repository, method, indicator);
                } else if(commandData.getDatatype().equals("patient")) {
                    Method method = repository.getClass().getMethod("create", Patient.class);
                    Patient patient = (Patient) entityFactory.create(commandData);
                    return new CommandEntity<>(repository, method, patient);
                } else {
                    // Any datatype other than indicator or patient, including a misspelled one, is
                    // handled as a department.
                    Method method = repository.getClass().getMethod("create", Department.class);
                    Department department = (Department) entityFactory.create(commandData);
                    return new CommandEntity<>(repository, method, department);
                }
            } else if(commandData.getName().equals("update")) {
                if(commandData.getDatatype().equals("indicator")) {
                    Method method = repository.getClass().getMethod("update", Indicator.class);
                    Indicator indicator = (Indicator) entityFactory.create(commandData);
                    return new CommandEntity<>(repository, method, indicator);
                } else if(commandData.getDatatype().equals("patient")) {
                    Method method = repository.getClass().getMethod("update", Patient.class);
                    Patient patient = (Patient) entityFactory.create(commandData);
                    return new CommandEntity<>(repository, method, patient);
                } else {
                    Method method = repository.getClass().getMethod("update", Department.class);
                    Department department = (Department) entityFactory.create(commandData);
                    return new CommandEntity<>(repository, method, department);
                }
            } else {
                // Names other than insert and update, such as remove, reach this delete branch; a
                // missing id yields null, which UUID.fromString rejects by throwing.
                String uuidString = commandData.arguments.get("id");
                UUID uuid = UUID.fromString(uuidString);
                Method method = repository.getClass().getMethod("delete", UUID.class);
                return new CommandEntity<> (repository, method, uuid);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }
}

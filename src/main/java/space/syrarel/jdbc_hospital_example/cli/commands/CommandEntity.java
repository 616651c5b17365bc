/*
 * Holds a repository, a reflected repository method and that method's single argument, so a CLI
 * command can be executed later by one call to run, which returns the method's boolean result.
 */
package space.syrarel.jdbc_hospital_example.cli.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.AllArgsConstructor;
import lombok.Data;

import space.syrarel.jdbc_hospital_example.db.repositories.AbstractRepository;

@AllArgsConstructor
@Data
public class CommandEntity<A, T> {

    private AbstractRepository<T> repository;

    private Method method;

    private A argument;

    public boolean run() {
        try {
            // The method must accept A and return boolean or Boolean, otherwise invoke or the cast
            // throws.
            return (boolean) method.invoke(getRepository(), getArgument());
        }
        catch (InvocationTargetException e) {
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        }
    }

}

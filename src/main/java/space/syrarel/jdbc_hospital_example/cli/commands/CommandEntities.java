/*
 * Pairs a repository with a reflected method and calls that method on it, returning the rows it
 * yields as a list of the repository's item type.
 */
package space.syrarel.jdbc_hospital_example.cli.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;

import space.syrarel.jdbc_hospital_example.db.repositories.AbstractRepository;

@AllArgsConstructor
@Data
public class CommandEntities<T> {

    private AbstractRepository<T> repository;

    private Method method;

    @SuppressWarnings("unchecked")
    public ArrayList<T> run() {
        try {
            // The method must take no arguments and be callable on the repository; a result that
            // is not an ArrayList throws ClassCastException here.
            return (ArrayList<T>) method.invoke(getRepository());
        }
        catch (InvocationTargetException e) {
            // Both reflection failures are printed to standard error, then rethrown unchecked.
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        }
    }

}

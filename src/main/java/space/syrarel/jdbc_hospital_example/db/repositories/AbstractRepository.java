/*
 * Declares the CRUD contract shared by the table repositories, one per model type keyed by UUID,
 * and holds the DataBaseConnection that each subclass opens connections from on every call.
 */
package space.syrarel.jdbc_hospital_example.db.repositories;

import java.util.ArrayList;
import java.util.UUID;

import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;

public abstract class AbstractRepository<T> {
    DataBaseConnection db;

    public AbstractRepository(DataBaseConnection db) {
        setDb(db);
    }

    abstract public boolean createTable();

    abstract public boolean create(T object);

    abstract public T read(UUID id);

    abstract public ArrayList<T> readAll();

    abstract public boolean update(T object);

    abstract public boolean delete(UUID id);

    public void setDb(DataBaseConnection db) {
        this.db = db;
    }
}

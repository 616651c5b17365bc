/*
 * Maps Department objects to rows of the departments table through JDBC. Each call opens a fresh
 * connection from the shared DataBaseConnection and closes it when the call ends. Table creation
 * goes through CreateTable, inserts through TransactionalInsert, and both updates and deletes
 * through TransactionalUpdate, with auto-commit switched off first; reads run plain queries. Every
 * SQLException is rethrown wrapped in a RuntimeException, so callers handle no checked exceptions.
 */
package space.syrarel.jdbc_hospital_example.db.repositories;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.UUID;

import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.CreateTable;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.TransactionalInsert;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.TransactionalUpdate;
import space.syrarel.jdbc_hospital_example.models.Department;

public class DepartmentRepository extends AbstractRepository<Department> {
    /**
     * The id column falls back to uuid_generate_v1() on the server, which is what lets create
     * leave the id out; "if not exists" makes repeated createTable calls harmless.
     */
    private final String createTableStatement = "create table if not exists departments (" +
            "id uuid default uuid_generate_v1()," +
            "name varchar(100) not null," +
            "location varchar(100) not null," +
            "phone varchar(25) not null" +
            ")";

    public DepartmentRepository(DataBaseConnection db) {
        super(db);
    }

    @Override
    public boolean createTable() {
        CreateTable createTable = new CreateTable();
        return createTable.create(db, createTableStatement);
    }

    /**
     * Inserts the department and writes the id the database returns back into the object, so a
     * caller that passed a null id holds the server-generated one afterwards; returns false only
     * if no row comes back.
     */
    @Override
    public boolean create(Department object) {
        try(var connection = db.connect()) {
            // Auto-commit is off before the statement is handed on, so the driver does not commit
            // the insert the moment it runs.
            connection.setAutoCommit(false);

            String sql = "insert into departments (name, location, phone) values (?, ?, ?) returning id;";
            // A preset id picks the four-column insert, so the stored row keeps the caller's id
            // instead of the column default.
            if(object.getId() != null) {
                sql = "insert into departments (id, name, location, phone) values (?, ?, ?, ?) returning id;";
            }
            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            // Parameter positions follow the chosen SQL: without an id, name, location and phone
            // sit at 1 to 3; with one, the id takes 1 and the rest shift to 2 to 4.
            if(object.getId() == null) {
                preparedStatement.setString(1, object.getName());
                preparedStatement.setString(2, object.getLocation());
                preparedStatement.setString(3, object.getPhone());
            } else {
                preparedStatement.setObject(1, object.getId());
                preparedStatement.setString(2, object.getName());
                preparedStatement.setString(3, object.getLocation());
                preparedStatement.setString(4, object.getPhone());
            }

            ResultSet resultSet = new TransactionalInsert().run(connection, preparedStatement);

            if (resultSet.next()) {
                // The cast relies on the driver returning uuid columns as java.util.UUID.
                UUID uuid = (UUID) resultSet.getObject("id");
                object.setId(uuid);
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the matching department, or null when no row has that id.
     */
    @Override
    public Department read(UUID id) {
        try(var connection = db.connect()) {
            String sql = "select id, name, location, phone from departments where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setObject(1, id);

            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                UUID uuid = (UUID) resultSet.getObject("id");
                String name = resultSet.getString("name");
                String location = resultSet.getString("location");
                String phone = resultSet.getString("phone");

                return new Department(uuid, name, location, phone);
            }
            return null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new list from every row; it is empty rather than null when the table has no rows.
     */
    @Override
    public ArrayList<Department> readAll() {
        try(var connection = db.connect()) {
            String sql = "select id, name, location, phone from departments;";

            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(sql);

            ArrayList<Department> departments = new ArrayList<>();
            while(resultSet.next()) {
                UUID uuid = (UUID) resultSet.getObject("id");
                String name = resultSet.getString("name");
                String location = resultSet.getString("location");
                String phone = resultSet.getString("phone");

                departments.add(new Department(uuid, name, location, phone));
            }

            return departments;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Overwrites name, location and phone of the row whose id matches the object's. Returns false
     * when no row matched, which includes a null id, since id = null is never true in SQL.
     */
    @Override
    public boolean update(Department object) {
        try(var connection = db.connect()) {
            connection.setAutoCommit(false);

            String sql = "update departments set name = ?, location = ?, phone = ? where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setString(1, object.getName());
            preparedStatement.setString(2, object.getLocation());
            preparedStatement.setString(3, object.getPhone());
            preparedStatement.setObject(4, object.getId());

            int rowCount = new TransactionalUpdate().run(connection, preparedStatement);
            return rowCount > 0;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes the row with the given id and reports whether any row was deleted.
     */
    @Override
    public boolean delete(UUID id) {
        try(var connection = db.connect()) {
            connection.setAutoCommit(false);

            String sql = "delete from departments where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setObject(1, id);

            int rowCount = new TransactionalUpdate().run(connection, preparedStatement);
            return rowCount > 0;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

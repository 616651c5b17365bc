/*
 * Persists Patient objects, each a name, an age and a phone, in the patients table using JDBC. A
 * new connection is taken from the shared DataBaseConnection for each operation and released at
 * the end of its try-with-resources block. Inserts, updates and deletes run with auto-commit off
 * through TransactionalInsert or TransactionalUpdate, and reads map each result row into a new
 * Patient. Any SQLException is rethrown inside a RuntimeException.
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
import space.syrarel.jdbc_hospital_example.models.Patient;

public class PatientRepository extends AbstractRepository<Patient> {
    /**
     * The age column is smallint, which matches the Java short used for binding and reading,
     * -32768 to 32767; id defaults to uuid_generate_v1() when not given.
     */
    private final String createTableStatement = "create table if not exists patients (" +
            "id uuid default uuid_generate_v1()," +
            "name   varchar(100) NOT NULL," +
            "age smallint NOT NULL," +
            "phone varchar(25) NOT NULL" +
            ")";

    public PatientRepository(DataBaseConnection db) {
        super(db);
    }

    @Override
    public boolean createTable() {
        CreateTable createTable = new CreateTable();
        return createTable.create(db, createTableStatement);
    }

    /**
     * Inserts the patient and copies the id returned by the database onto the object, which gives
     * patients created without an id their generated one; returns false if no id row is returned.
     */
    @Override
    public boolean create(Patient object) {
        try(var connection = db.connect()) {
            // Auto-commit is switched off so the insert is not committed by the driver on
            // execution.
            connection.setAutoCommit(false);

            String sql = "insert into patients (name, age, phone) values (?, ?, ?) returning id;";
            // A non-null id selects the insert that writes the id column explicitly.
            if(object.getId() != null) {
                sql = "insert into patients (id, name, age, phone) values (?, ?, ?, ?) returning id;";
            }

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            // Bindings shift with the id: name, age and phone occupy 1 to 3 when it is absent, and
            // 2 to 4 when it is bound at 1.
            if(object.getId() == null) {
                preparedStatement.setString(1, object.getName());
                preparedStatement.setShort(2, object.getAge());
                preparedStatement.setString(3, object.getPhone());
            } else {
                preparedStatement.setObject(1, object.getId());
                preparedStatement.setString(2, object.getName());
                preparedStatement.setShort(3, object.getAge());
                preparedStatement.setString(4, object.getPhone());
            }

            ResultSet resultSet = new TransactionalInsert().run(connection, preparedStatement);

            if (resultSet.next()) {
                // The cast expects the driver to map the uuid column to java.util.UUID.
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
     * Returns the patient with that id, or null when no row matches.
     */
    @Override
    public Patient read(UUID id) {
        try(var connection = db.connect()) {
            String sql = "select id, name, age, phone from patients where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setObject(1, id);

            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                UUID uuid = (UUID) resultSet.getObject("id");
                String name = resultSet.getString("name");
                // getShort reads the smallint age without widening it.
                short age = resultSet.getShort("age");
                String phone = resultSet.getString("phone");

                return new Patient(uuid, name, age, phone);
            }
            return null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects every patient row into a new list, empty when there are none.
     */
    @Override
    public ArrayList<Patient> readAll() {
        try(var connection = db.connect()) {
            String sql = "select id, name, age, phone from patients;";

            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(sql);

            ArrayList<Patient> patients = new ArrayList<>();
            while(resultSet.next()) {
                UUID uuid = (UUID) resultSet.getObject("id");
                String name = resultSet.getString("name");
                short age = resultSet.getShort("age");
                String phone = resultSet.getString("phone");

                patients.add(new Patient(uuid, name, age, phone));
            }

            return patients;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes name, age and phone over the row matching the object's id; false means no row
     * matched, including when the id is null.
     */
    @Override
    public boolean update(Patient object) {
        try(var connection = db.connect()) {
            connection.setAutoCommit(false);

            String sql = "update patients set name = ?, age = ?, phone = ? where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setString(1, object.getName());
            preparedStatement.setShort(2, object.getAge());
            preparedStatement.setString(3, object.getPhone());
            preparedStatement.setObject(4, object.getId());

            int rowCount = new TransactionalUpdate().run(connection, preparedStatement);
            return rowCount > 0;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes the patient row by id, returning true when a row was removed.
     */
    @Override
    public boolean delete(UUID id) {
        try(var connection = db.connect()) {
            connection.setAutoCommit(false);

            String sql = "delete from patients where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setObject(1, id);
            int rowCount = new TransactionalUpdate().run(connection, preparedStatement);
            return rowCount > 0;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

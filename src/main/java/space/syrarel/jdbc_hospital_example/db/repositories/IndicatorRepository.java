/*
 * Stores and loads Indicator records, each a type, a values string and a timestamp, in the
 * indicators table through JDBC. Every method opens its own connection from the shared
 * DataBaseConnection inside try-with-resources. Writes turn auto-commit off and delegate execution
 * to TransactionalInsert or TransactionalUpdate, while reads query directly and rebuild Indicator
 * objects column by column. SQL failures surface as RuntimeException wrapping the SQLException.
 */
package space.syrarel.jdbc_hospital_example.db.repositories;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.UUID;

import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.CreateTable;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.TransactionalInsert;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.TransactionalUpdate;
import space.syrarel.jdbc_hospital_example.models.Indicator;

public class IndicatorRepository extends AbstractRepository<Indicator> {
    /**
     * When an insert omits id, the server fills it from uuid_generate_v1(); the other three
     * columns are NOT NULL, so each must be supplied.
     */
    private final String createTableStatement = "create table if not exists indicators (" +
            "id uuid default uuid_generate_v1()," +
            "type   varchar(100) NOT NULL," +
            "values varchar(100) NOT NULL," +
            "timestamp   timestamp NOT NULL" +
            ")";

    public IndicatorRepository(DataBaseConnection db) {
        super(db);
    }

    @Override
    public boolean createTable() {
        CreateTable createTable = new CreateTable();
        return createTable.create(db, createTableStatement);
    }

    /**
     * Inserts one indicator and returns true once the database hands back its id, which is then
     * stored on the object; a null id on entry is thereby replaced by the generated one.
     */
    @Override
    public boolean create(Indicator object) {
        try(var connection = db.connect()) {
            // Disabling auto-commit keeps the driver from committing the insert as soon as it
            // executes.
            connection.setAutoCommit(false);

            String sql = "insert into indicators (type, values, timestamp) values (?, ?, ?) returning id;";
            // Only a non-null id switches to the statement that also writes the id column.
            if(object.getId() != null) {
                sql = "insert into indicators (id, type, values, timestamp) values (?, ?, ?, ?) returning id;";
            }

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            // The bind order must match the chosen SQL: type, values and timestamp are parameters
            // 1 to 3 without an id, and 2 to 4 when the id occupies 1.
            if(object.getId() == null) {
                preparedStatement.setString(1, object.getType());
                preparedStatement.setString(2, object.getValues());
                // The timestamp is bound as java.sql.Timestamp, matching the column's timestamp
                // type.
                preparedStatement.setTimestamp(3, object.getTimestamp());
            } else {
                preparedStatement.setObject(1, object.getId());
                preparedStatement.setString(2, object.getType());
                preparedStatement.setString(3, object.getValues());
                preparedStatement.setTimestamp(4, object.getTimestamp());
            }

            ResultSet resultSet = new TransactionalInsert().run(connection, preparedStatement);

            if (resultSet.next()) {
                // The returned id column is read back as a java.util.UUID object.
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
     * Looks up one indicator by id and returns null when nothing matches.
     */
    @Override
    public Indicator read(UUID id) {
        try(var connection = db.connect()) {
            String sql = "select id, type, values, timestamp from indicators where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setObject(1, id);

            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                UUID uuid = (UUID) resultSet.getObject("id");
                String type = resultSet.getString("type");
                String values = resultSet.getString("values");
                Timestamp timestamp = resultSet.getTimestamp("timestamp");

                return new Indicator(uuid, type, values, timestamp);
            }
            return null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns all indicators in a fresh list, which is empty when the table holds no rows.
     */
    @Override
    public ArrayList<Indicator> readAll() {
        try(var connection = db.connect()) {
            String sql = "select id, type, values, timestamp from indicators;";

            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(sql);

            ArrayList<Indicator> indicators = new ArrayList<>();
            while(resultSet.next()) {
                UUID uuid = (UUID) resultSet.getObject("id");
                String type = resultSet.getString("type");
                String values = resultSet.getString("values");
                Timestamp timestamp = resultSet.getTimestamp("timestamp");

                indicators.add(new Indicator(uuid, type, values, timestamp));
            }

            return indicators;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces type, values and timestamp on the row with the object's id and returns whether at
     * least one row changed; a null id matches nothing and yields false.
     */
    @Override
    public boolean update(Indicator object) {
        try(var connection = db.connect()) {
            connection.setAutoCommit(false);

            String sql = "update indicators set type = ?, values = ?, timestamp = ? where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setString(1, object.getType());
            preparedStatement.setString(2, object.getValues());
            preparedStatement.setTimestamp(3, object.getTimestamp());
            preparedStatement.setObject(4, object.getId());

            int rowCount = new TransactionalUpdate().run(connection, preparedStatement);
            return rowCount > 0;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes by id and returns true only if a row was removed.
     */
    @Override
    public boolean delete(UUID id) {
        try(var connection = db.connect()) {
            connection.setAutoCommit(false);

            String sql = "delete from indicators where id = ?;";

            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setObject(1, id);
            int rowCount = new TransactionalUpdate().run(connection, preparedStatement);
            return rowCount > 0;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Executes one DDL string on a connection from db.connect(), which try-with-resources closes
 * afterwards.
 */
package space.syrarel.jdbc_hospital_example.db.repositories.blocks;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;

/**
 * Данный блок отвечает за создание таблицы.
 */
public class CreateTable {
    public boolean create(DataBaseConnection db, String createTableStatement) {
        try (Connection connection = db.connect()) {
            Statement statement = connection.createStatement();
            statement.execute(createTableStatement);
            // Returns true only on success, because a failure throws instead of returning false.
            return true;
        } catch (SQLException throwable) {
            // Wraps the checked SQLException so callers need no throws clause.
            throw new RuntimeException(throwable);
        }
    }
}

/*
 * Executes a prepared INSERT, commits on the given connection and returns its rows; on
 * SQLException it rolls back and rethrows.
 */
package space.syrarel.jdbc_hospital_example.db.repositories.blocks;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Данный блок отвечает за транзакционное обращение к БД для выполнения INSERT запроса.
 */
public class TransactionalInsert {
    public ResultSet run(Connection connection, PreparedStatement insertStatement) throws SQLException {
        try {
            // executeQuery needs an INSERT that yields rows, such as one with RETURNING.
            ResultSet result = insertStatement.executeQuery();

            connection.commit();

            return result;
        } catch (SQLException throwable) {
            connection.rollback();

            throw throwable;
        }
    }
}

package space.syrarel.jdbc_hospital_example.db.repositories.blocks;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Данный блок отвечает за транзакционное обращение к БД для выполнения UPDATE запроса.
 */
public class TransactionalUpdate {
    public int run(Connection connection, PreparedStatement updateStatement) throws SQLException {
        try {
            int rowCount = updateStatement.executeUpdate();

            connection.commit();

            return rowCount;
        } catch (SQLException throwable) {
            // On failure the transaction is undone and -1 is returned instead of an exception, so
            // callers must tell -1 apart from zero rows.
            connection.rollback();

            return -1;
        }
    }
}

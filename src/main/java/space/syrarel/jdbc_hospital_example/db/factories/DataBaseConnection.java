/*
 * Opens JDBC connections through DriverManager using the URL and user/password properties of the
 * DataBaseConfig it holds.
 */
package space.syrarel.jdbc_hospital_example.db.factories;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import space.syrarel.jdbc_hospital_example.config.models.DataBaseConfig;

public class DataBaseConnection extends DataBaseConnectionFactory {
    private DataBaseConfig dbConfig;

    public DataBaseConnection (DataBaseConfig dbConfig) {
        setDbConfig(dbConfig);
    }

    @Override
    public Connection connect() throws SQLException {
        // Each call opens a new connection, which the caller is responsible for closing.
        return DriverManager.getConnection(dbConfig.getUrl(), dbConfig.getProperties());
    }

    public void setDbConfig(DataBaseConfig dbConfig) {
        this.dbConfig = dbConfig;
    }

}

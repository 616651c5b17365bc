/*
 * Abstract source of JDBC connections; subclasses decide how connect obtains one.
 */
package space.syrarel.jdbc_hospital_example.db.factories;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class DataBaseConnectionFactory {
    public abstract Connection connect() throws SQLException;
}

package space.syrarel.jdbc_hospital_example.config.models;

import java.util.Properties;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The {@code DataBaseConfig} class holds the JDBC url and the connection properties of a database.
 */
@AllArgsConstructor
@Data
public class DataBaseConfig {

    /**
     * JDBC url; the properties below go with it when connecting.
     */
    private String url;

    private Properties properties;
}

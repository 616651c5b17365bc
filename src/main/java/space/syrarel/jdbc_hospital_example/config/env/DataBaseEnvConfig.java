/*
 * Reads JDBC connection settings from a dotenv file and keeps the URL plus a Properties holding
 * user and password in the form DriverManager accepts. Every constructor calls load, defaulting to
 * directory "config" and file "db", so the fields are filled once construction ends.
 */
package space.syrarel.jdbc_hospital_example.config.env;

import io.github.cdimascio.dotenv.Dotenv;

import java.util.Properties;

import lombok.NonNull;

public class DataBaseEnvConfig {
    public String url;
    public Properties properties;

    /**
     * Replaces both fields on each call; a missing JDBC_URL leaves url null, while a missing user
     * or password makes Properties.put throw NullPointerException.
     */
    public void load(@NonNull String dir, @NonNull String filename) {
        Dotenv dotenv = Dotenv.configure()
                .directory(dir)
                .filename(filename)
                .load();
        this.setUrl(dotenv.get("JDBC_URL"));
        Properties properties = new Properties();
        properties.put("user", dotenv.get("JDBC_USER"));
        properties.put("password", dotenv.get("JDBC_PASSWORD"));
        this.setProperties(properties);
    }

    public DataBaseEnvConfig() {
        String dir = "config";
        String filename = "db";
        this.load(dir, filename);
    }

    public DataBaseEnvConfig(@NonNull String filename) {
        String dir = "config";
        this.load(dir, filename);
    }

    public DataBaseEnvConfig(@NonNull String dir ,@NonNull String filename) {
        this.load(dir, filename);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getUrl() {
        return this.url;
    }

    public Properties getProperties() {
        return this.properties;
    }
}

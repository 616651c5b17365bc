package space.syrarel.jdbc_hospital_example.config.factories;

import lombok.NonNull;

import space.syrarel.jdbc_hospital_example.config.env.DataBaseEnvConfig;
import space.syrarel.jdbc_hospital_example.config.models.DataBaseConfig;

/**
 * The {@code LoadDataBaseConfigFromEnvFile} class provides a functionality
 * of the loading a database configuration from environment files.
 *
 * @see DataBaseConfig
 */
public class LoadDataBaseConfigFromEnvFile {
    /**
     * Loads a database configuration from the filename from the directory config
     * (by default) in the root folder of the project.
     *
     * @param filename is a name of the concrete file with env configuration.
     * @throws NullPointerException if a {@code filename} is null.
     * @return {@link DataBaseConfig} object.
     * @see DataBaseConfig
     */
    public DataBaseConfig load(@NonNull String filename) {
        // The file is read inside the constructor, so every call reloads it and nothing is cached.
        DataBaseEnvConfig dbEnv = new DataBaseEnvConfig(filename);
        return new DataBaseConfig(dbEnv.getUrl(), dbEnv.getProperties());
    }

    /**
     * Loads a database configuration from the file {@code db} from the directory config
     * (by default) in the root folder of the project.
     *
     * @return {@link DataBaseConfig} object.
     * @see DataBaseConfig
     */
    public DataBaseConfig load(){
        // Reads config/db anew on every call, as the constructor performs the load.
        DataBaseEnvConfig dbEnv = new DataBaseEnvConfig();
        return new DataBaseConfig(dbEnv.getUrl(), dbEnv.getProperties());
    }
}

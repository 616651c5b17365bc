/*
 * Bootstraps the program: loads database settings, wraps them in one DataBaseConnection, runs the
 * UUID extension step and then the table creation step on it, and finally hands that same
 * connection to the interactive command loop.
 */
package space.syrarel.jdbc_hospital_example;

import space.syrarel.jdbc_hospital_example.cli.CLI;
import space.syrarel.jdbc_hospital_example.config.factories.LoadDataBaseConfigFromEnvFile;
import space.syrarel.jdbc_hospital_example.config.models.DataBaseConfig;
import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.CreateTables;
import space.syrarel.jdbc_hospital_example.db.repositories.blocks.TurnOnUUIDPlugin;

public class Main {
    public static void main(String[] args) {

        DataBaseConfig db = new LoadDataBaseConfigFromEnvFile().load();

        DataBaseConnection dbc = new DataBaseConnection(db);

        TurnOnUUIDPlugin turnOnUUIDPlugin = new TurnOnUUIDPlugin();
        turnOnUUIDPlugin.create(dbc);

        CreateTables createTables = new CreateTables();
        createTables.create(dbc);

        CLI cli = new CLI(dbc);
        // run() has no normal exit, so main only ends when the loop throws.
        cli.run();

    }

}

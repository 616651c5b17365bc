package space.syrarel.jdbc_hospital_example.db.repositories.blocks;

import space.syrarel.jdbc_hospital_example.db.factories.DataBaseConnection;

/**
 * Данный блок отвечает за включение расширения "uuid-ossp", нужного для uuid_generate_v1().
 */
public class TurnOnUUIDPlugin {
    /**
     * Has to run before any table uses uuid_generate_v1(); "if not exists" lets repeated starts
     * pass.
     */
    public boolean create(DataBaseConnection db) {
        return new CreateTable().create(db, "create extension if not exists \"uuid-ossp\"");
    }
}
